/*
 * Renders one followed-user row with avatar and nickname. Tapping the avatar opens
 * ActivityOtherHomePage with the user id under "uid". Tapping tvResult sends circle_follow for
 * that id through the shared callback field. The callback shows and hides the host
 * ActivityAttentionList's loading dialog. On an OK reply it sends the PersonalInfoRefreshBroadCast
 * action and calls listViewHelper.refresh(), so the row's new state comes from the reload.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityAttentionList;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.MineAttentionListBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class ActivityAttentionListTpl extends BaseTpl<MineAttentionListBean.DataBean.ListBean> {

    @BindView(R.id.ivHead)
    RoundedImageView ivHead;

    @BindView(R.id.tvResult)
    TextView tvResult;
    /**
     * Set from _activity in initView. The callback's null checks skip the dialog calls when it is
     * null.
     */
    ActivityAttentionList activityAttentionList;
    @BindView(R.id.tvName)
    TextView tvName;

    public ActivityAttentionListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activityAttentionList = (ActivityAttentionList) _activity;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_attentionlist;
    }


    @Override
    public void setBean(final MineAttentionListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            ac.setImage(ivHead, bean.getHeadimage() == null ? "" : bean.getHeadimage());
            tvName.setText(bean.getNickname() == null ? "" : bean.getNickname());

            // Built on each bind and captured by the avatar listener, so the jump carries the id
            // of the bean bound at that time.
            final Bundle bundle = new Bundle();
            bundle.putString("uid", bean.getId());

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.jump(_activity, ActivityOtherHomePage.class, bundle);
                }
            });

            tvResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is sent, with no follow state. The row learns the outcome only
                    // through the refresh that follows an OK reply.
                    AppUtil.getApiClient(ac).circle_follow(bean.getId(),callback);
                }
            });

        }

    }

    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (null != activityAttentionList) {
                activityAttentionList.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (null != activityAttentionList) {
                activityAttentionList.showLoadingDlg();
            }
        }


        // No tag is checked here, so any OK reply through this callback triggers the broadcast and
        // the refresh.
        @Override
        public void onApiSuccess(NetResult data, String tag) {
            if (null != activityAttentionList) {
                activityAttentionList.hideLoadingDlg();
            }
            if (data.isOK()) {
                // The intent carries no extras. Any receiver registered for this action string is
                // told after every OK reply.
                Intent intent = new Intent("android.intent.action.PersonalInfoRefreshBroadCast");
                _activity.sendBroadcast(intent);

                listViewHelper.refresh();


            } else {
                RxToast.error(_activity, data.getMessage()).show();
            }
        }

        // Network failures and parse errors each hide the dialog and show a fixed error toast,
        // leaving the list as it was.
        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (null != activityAttentionList) {
                activityAttentionList.hideLoadingDlg();
            }
            RxToast.error(_activity, "网络异常").show();
        }


        @Override
        public void onParseError(String tag) {
            if (null != activityAttentionList) {
                activityAttentionList.hideLoadingDlg();
            }
            RxToast.error(_activity, "数据异常").show();
        }
    };

}
