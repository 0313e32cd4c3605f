/*
 * Fills the personal centre from one personal_center request made with the stored access token.
 * The request runs when the view is built and again whenever the refresh broadcast arrives. The
 * response writes the avatar, nickname and follow and fan counts into the bound views, and copies
 * the service phone into the static tel, which outlives this fragment. Taps only open the matching
 * screens or the share dialog, and none of them checks login. Responses that arrive after
 * onDestroyView are dropped, because ButterKnife's unbind clears the bound views.
 */
package com.tellerel.aigastronomy.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityAttentionList;
import com.tellerel.aigastronomy.activity.ActivityCollect;
import com.tellerel.aigastronomy.activity.ActivityCoupons;
import com.tellerel.aigastronomy.activity.ActivityDynamicsList;
import com.tellerel.aigastronomy.activity.ActivityFansList;
import com.tellerel.aigastronomy.activity.ActivityFeedback;
import com.tellerel.aigastronomy.activity.ActivityMyOrder;
import com.tellerel.aigastronomy.activity.ActivityPersonalData;
import com.tellerel.aigastronomy.activity.ActivityPrivateLetter;
import com.tellerel.aigastronomy.activity.ActivitySetting;
import com.tellerel.aigastronomy.activity.ActivityShoppingCart;
import com.tellerel.aigastronomy.activity.ActivitySystemMessage;
import com.tellerel.aigastronomy.activity.ActivityZanList;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.PersonalCenterBean;
import com.tellerel.aigastronomy.broadcast.PersonalInfoRefreshBroadCast;
import com.tellerel.aigastronomy.widght.DialogShareAPP;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseFragment;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.view.RxToast;

/**
 * 我的 (personal centre): avatar, nickname and the follow/fan counts from personal_center, and
 * the ways into the personal screens. Reloads on the PersonalInfoRefreshBroadCast action.
 */
public class FragmentMine extends BaseFragment {
    /**
     * Customer-service phone from personal_center, shown by ActivityFeedback. Empty until loaded.
     */
    public static String tel = "";

    Unbinder unbinder;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAttentionCount)
    TextView tvAttentionCount;
    @BindView(R.id.tvFansCount)
    TextView tvFansCount;

    /**
     * Kept so that the same instance can be unregistered in onDestroyView.
     */
    PersonalInfoRefreshBroadCast personalInfoRefreshBroadCast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);

        personalInfoRefreshBroadCast = new PersonalInfoRefreshBroadCast() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The base handling runs first, then a fresh profile request is sent.
                super.onReceive(context, intent);
                loadData();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The action text must equal the one senders broadcast, or profile changes never show
        // here.
        intentFilter.addAction("android.intent.action.PersonalInfoRefreshBroadCast");
        // Registered on the host activity, so it must be removed when the view goes away.
        _activity.registerReceiver(personalInfoRefreshBroadCast, intentFilter);

        // Initial load; the callback fills the views later.
        loadData();
        return view;
    }

    private void loadData() {
        // Uses whatever access_token the app holds at call time; personal_center is the only tag
        // the callback acts on.
        AppUtil.getApiClient(ac).personal_center(ac.access_token, callback);
    }

    @OnClick({R.id.llHead, R.id.llAttention, R.id.llFans, R.id.tvOrder, R.id.tvCart, R.id.tvDynamics,
            R.id.tvPrivateLetter, R.id.tvCollect, R.id.tvZan, R.id.tvCoupons,
            R.id.tvSystemMessage, R.id.tvShare, R.id.tvFeedback, R.id.tvSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llHead:
                UIHelper.jump(_activity, ActivityPersonalData.class);
                break;
            case R.id.llAttention:
                UIHelper.jump(_activity, ActivityAttentionList.class);
                break;
            case R.id.llFans:
                UIHelper.jump(_activity, ActivityFansList.class);
                break;
            case R.id.tvOrder:
                UIHelper.jump(_activity, ActivityMyOrder.class);
                break;
            case R.id.tvCart:
                UIHelper.jump(_activity, ActivityShoppingCart.class);
                break;
            case R.id.tvDynamics:
                UIHelper.jump(_activity, ActivityDynamicsList.class);
                break;
            case R.id.tvPrivateLetter:
                UIHelper.jump(_activity, ActivityPrivateLetter.class);
                break;
            case R.id.tvCollect:
                UIHelper.jump(_activity, ActivityCollect.class);
                break;
            case R.id.tvZan:
                UIHelper.jump(_activity, ActivityZanList.class);
                break;
            case R.id.tvCoupons:
                UIHelper.jump(_activity, ActivityCoupons.class);
                break;
            case R.id.tvSystemMessage:
                UIHelper.jump(_activity, ActivitySystemMessage.class);
                break;
            case R.id.tvShare:
                // The dialog gets a title, a share text and the link to share.
                new DialogShareAPP(_activity, "AI美食相机", "分享快乐，传递你我。", "http://app.example/Index/web/index?type=1").show();
                break;
            case R.id.tvFeedback:
                UIHelper.jump(_activity, ActivityFeedback.class);
                break;
            case R.id.tvSetting:
                UIHelper.jump(_activity, ActivitySetting.class);
                break;
        }
    }

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {

        }

        @Override
        public void onApiLoading(long count, long current, String tag) {

        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            // unbind clears tvName, so a response after onDestroyView returns here before touching
            // any view.
            if (tvName == null) {
                return;
            }
            if (res.isOK()) {
                // OK answers with any other tag are ignored.
                if (tag.equals("personal_center")) {
                    PersonalCenterBean bean = (PersonalCenterBean) res;
                    // Only the first entry counts; an empty or missing list leaves the views as
                    // they were.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        PersonalCenterBean.DataBean data = bean.getData().get(0);
                        // A null avatar is passed to setImage as an empty string.
                        ac.setImage(ivHead, data.getHeadimage() == null ? "" : data.getHeadimage());
                        tvName.setText(data.getNickname() == null ? "" : data.getNickname());
                        // Counts arrive as strings; a missing value shows "0", so a null
                        // fans_count displays 0.
                        tvAttentionCount.setText(data.getAttention_count() == null ? "0" : data.getAttention_count());
                        tvFansCount.setText(data.getFans_count() == null ? "0" : data.getFans_count());
                        // Static, so the last loaded number stays available to ActivityFeedback
                        // after this view is destroyed; a null phone resets it to empty.
                        tel = data.getTel() == null ? "" : data.getTel();
                    }
                }
            } else {
                // Non-OK answers show the server's message.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // Network failures and parse failures each show a fixed toast.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the nulling keep unregisterReceiver from running twice, which would
        // throw IllegalArgumentException.
        if (personalInfoRefreshBroadCast != null) {
            _activity.unregisterReceiver(personalInfoRefreshBroadCast);
            personalInfoRefreshBroadCast = null;
        }
        unbinder.unbind();
    }
}
