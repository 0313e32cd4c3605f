/*
 * Shows another user's home page as a pull-to-refresh list whose header holds the background,
 * avatar, nickname and follow and fan counts. BaseListActivity drives the list through
 * getLayoutId, getDataSource and getTemplateClass. The data source built in getDataSource receives
 * this activity, the viewed uid and the member id of the signed-in user. The follow button sends
 * circle_follow, and the status in the reply sets the button label. The private-letter button
 * opens a chat with baichuan_user through the IM kit.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.app.YWUtils;
import com.tellerel.aigastronomy.bean.SuccessOrCancelBean;
import com.tellerel.aigastronomy.data.ActivityOtherHomePageData;
import com.tellerel.aigastronomy.tpl.ActivityOtherHomePageTpl;
import com.makeramen.roundedimageview.RoundedImageView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseListActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;

/**
 * 他人主页
 */
public class ActivityOtherHomePage extends BaseListActivity {

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Each page keeps its own views, which its ActivityOtherHomePageData fills. They are looked
     * up by hand in onCreate, as most of them live in the list header.
     */
    public ImageView ivBg;
    public RoundedImageView ivHead;
    public TextView tvNickname;
    public TextView tvAttentionCount;
    LinearLayout llAttention;
    public TextView tvFansCount;
    LinearLayout llFans;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    public TextView tvAttention;
    @BindView(R.id.tvPrivateLetter)
    TextView tvPrivateLetter;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Set from the "uid" intent extra in getDataSource; the follow request and the self-check in
     * onCreate both read it.
     */
    private String uid = "";

    //聊天的user
    public String baichuan_user = "";
    //聊天的password
    public String baichuan_password = "";

    /**
     * Only the "circle_follow" tag is handled on success; a response that is not OK shows its
     * server message instead.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                if (tag.equals("circle_follow")) {
                    SuccessOrCancelBean successOrCancelBean = (SuccessOrCancelBean) res;
                    // Every level is checked for null and the list must be non-empty, so a reply
                    // without a status changes neither the label nor shows a toast.
                    if (successOrCancelBean != null && successOrCancelBean.getData() != null
                            && successOrCancelBean.getData().size() > 0 && successOrCancelBean.getData().get(0).getStatus() != null) {
                        // Status "0" means the follow was removed, so the label goes back to
                        // follow; any other status means following, so the label offers to cancel.
                        if (successOrCancelBean.getData().get(0).getStatus().equals("0")) {//返回0表示已取消关注，其他表示关注成功
                            RxToast.success(_activity, "取消关注").show();

                            tvAttention.setText("关注");

                        } else {
                            RxToast.success(_activity, "关注成功").show();

                            tvAttention.setText("取消关注");
                        }
                    }
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            // Network failures show one fixed toast, whatever the error details.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Compares uid, as set at this point, with ac.memid; on a match the bottom bar with follow
        // and private letter is hidden.
        if (uid != null && uid.equals(ac.memid)) {//如果浏览的是自己就不显示"关注"和"私信"按钮
            llBottom.setVisibility(View.GONE);
        }

        // tvAttention comes from the activity layout by id, while the other views come from the
        // inflated header, which is added to the list so it scrolls with the items.
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        View head = LayoutInflater.from(_activity).inflate(R.layout.layout_otherhomepage_head, null);
        ivBg = (ImageView) head.findViewById(R.id.ivBg);
        ivHead = (RoundedImageView) head.findViewById(R.id.ivHead);
        tvNickname = (TextView) head.findViewById(R.id.tvNickname);
        tvAttentionCount = (TextView) head.findViewById(R.id.tvAttentionCount);
        llAttention = (LinearLayout) head.findViewById(R.id.llAttention);
        tvFansCount = (TextView) head.findViewById(R.id.tvFansCount);
        llFans = (LinearLayout) head.findViewById(R.id.llFans);
        listView.addHeaderView(head);
        listViewHelper.loadViewFactory.config(false, "gone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otherhomepage;
    }

    @Override
    protected IDataSource<ArrayList> getDataSource() {
        // The uid is read here, so it is set whenever the base class asks for the data source, and
        // the same value goes to the data source.
        uid = getIntent().getStringExtra("uid");
        return new ActivityOtherHomePageData(_activity, uid, ac.memid, ac);
    }

    @Override
    protected Class getTemplateClass() {
        return ActivityOtherHomePageTpl.class;
    }

    @OnClick({R.id.ivBack, R.id.tvAttention, R.id.tvPrivateLetter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAttention://关注
                // Each tap sends the same request; the reply status decides whether it followed or
                // unfollowed, and the callback updates the label to match.
                AppUtil.getApiClient(ac).circle_follow(uid, callback);
                break;
            case R.id.tvPrivateLetter://私信
                YWIMKit mIMKit = YWUtils.getInstance().getmIMKit(ac);
                // With no IM kit, a toast asks the user to log in again and no chat opens.
                if (mIMKit == null) {
                    RxToast.info("聊天发生异常,请重新登录获取数据");
                    return;
                }
                // Chat needs a non-empty user in this page's field; without one, no chat opens.
                if (TextUtils.isEmpty(baichuan_user)) {
                    RxToast.error(_activity, "没有聊天用户").show();
                    return;
                }
                // The first chat stores 1 under "IgnoreBatteryOpt" when it is unset (read as -1);
                // a value already set is left alone, and commit writes it at once.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                int ignore = sharedPreferences.getInt("IgnoreBatteryOpt", -1);
                // -1表示没设置
                if (-1 == ignore) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("IgnoreBatteryOpt", 1);
                    editor.commit();
                }


                // The kit builds the chat intent for baichuan_user, and starting it opens the chat
                // screen.
                Intent intent = mIMKit.getChattingActivityIntent(baichuan_user, "YOUR_BAICHUAN_APPKEY");
                startActivity(intent);
                break;
        }
    }
}
