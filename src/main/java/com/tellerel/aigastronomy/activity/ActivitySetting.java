/*
 * Shows the account settings screen: it fills the social-binding labels and phone number from the
 * shared `ac` fields, then routes each row tap to another screen, a cache wipe, a social-account
 * bind or logout. Binding is a two-step flow through one `UMAuthListener`: `doOauthVerify` first,
 * then `getPlatformInfo`, with `getOtherInfo` telling the two `onComplete` calls apart. The final
 * call sends the platform's `openid` to the `bind` API, and the shared `callback` reports the
 * result. `onActivityResult` forwards results to `UMShareAPI`, which the authorization step relies
 * on to reach the listener.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.app.YWUtils;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxFileUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

public class ActivitySetting extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llYouHui)
    LinearLayout llYouHui;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.llWeiBo)
    LinearLayout llWeiBo;
    @BindView(R.id.llWeiXin)
    LinearLayout llWeiXin;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    @BindView(R.id.llCheckVersion)
    LinearLayout llCheckVersion;
    @BindView(R.id.llCache)
    LinearLayout llCache;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;
    @BindView(R.id.llBanQuan)
    LinearLayout llBanQuan;

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvQQStatus)
    TextView tvQQStatus;
    @BindView(R.id.tvWBStatus)
    TextView tvWBStatus;
    @BindView(R.id.tvWXStatus)
    TextView tvWXStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        topbar.setTitle("设置");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        // Each binding label uses the same rule: "0" shows "去绑定", any other non-empty value shows
        // "改绑", and an empty or null value keeps the layout's text. The labels are set only here,
        // from the values `ac` holds when the screen is created.
        if (!TextUtils.isEmpty(ac.is_qq)) {
            if (ac.is_qq.equals("0")) {
                tvQQStatus.setText("去绑定");
            } else {
                tvQQStatus.setText("改绑");
            }
        }

        if (!TextUtils.isEmpty(ac.is_wb)) {
            if (ac.is_wb.equals("0")) {
                tvWBStatus.setText("去绑定");
            } else {
                tvWBStatus.setText("改绑");
            }
        }

        if (!TextUtils.isEmpty(ac.is_wx)) {
            if (ac.is_wx.equals("0")) {
                tvWXStatus.setText("去绑定");
            }else {
                tvWXStatus.setText("改绑");
            }
        }
        if (!TextUtils.isEmpty(ac.phone)) {
            tvPhone.setText(ac.phone);
        }
    }
    /**
     * Tells the two `onComplete` calls apart: false means the callback is the authorization
     * result, and true means it carries user info. Each bind tap resets it to false.
     */
    boolean getOtherInfo = false;
    boolean isOtherLogin = false;

    /**
     * Shared by every API call on this screen: start and progress events show the loading dialog,
     * and each end event hides it. A success toast appears only for the "bind" tag, while a non-OK
     * result of any tag shows the server's message.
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
                if (tag.equals("bind")) {
                    RxToast.success(_activity, "绑定成功").show();
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };

    @OnClick({R.id.llAddress, R.id.llYouHui, R.id.llPhone, R.id.llWeiBo, R.id.llWeiXin, R.id.llQQ, R.id.llCheckVersion, R.id.llCache, R.id.llBanQuan, R.id.llAbout, R.id.btnLoginOut})
    public void onViewClicked(View view) {
        // Filled only by the two web-page cases, which pass a title and url to `ActivityWeb`.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llAddress:
                UIHelper.jump(_activity, ActivityAddressList.class);
                break;
            case R.id.llYouHui:
                UIHelper.jump(_activity, ActivityCoupons.class);
                break;
            case R.id.llPhone:
                UIHelper.jump(_activity, ActivityModifyPhone.class);
                break;
            case R.id.llWeiBo:
                // Resetting the flag makes this tap start at authorization, even if an earlier
                // flow stopped after the info step.
                getOtherInfo = false;
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.llWeiXin:
                getOtherInfo = false;
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.llQQ:
                getOtherInfo = false;
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.llCache://清除缓存
                // Only success gets a toast; if the cleanup returns false, nothing is shown.
                boolean cleanCustomCache = RxFileUtils.cleanCustomCache(RxFileUtils.getDiskCacheDir(_activity));
                if (cleanCustomCache) {
                    RxToast.success(_activity, "清除缓存成功!").show();
                }

                break;
            case R.id.llBanQuan:
                bundle.putString("title", "版权信息");
                bundle.putString("url", "http://app.example/Index/web/index?type=3");
                UIHelper.jump(_activity, ActivityWeb.class, bundle);
                break;
            case R.id.llAbout:
                bundle.putString("title", "关于我们");
                bundle.putString("url", "http://app.example/Index/web/index?type=1");
                UIHelper.jump(_activity, ActivityWeb.class, bundle);
                break;
            case R.id.btnLoginOut://退出登录
                // Local user data is cleared first. The chat logout then runs only if a kit
                // exists, and its callback only logs. The kit is nulled whether or not logout
                // finishes, and every open activity is finished so the login screen is the only
                // one left.
                ac.clearUserInfo();
                if (null != YWUtils.getInstance().getmIMKit(ac)) {
                    IYWLoginService mLoginService = YWUtils.getInstance().getmIMKit(ac).getLoginService();
                    mLoginService.logout(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            LogUtils.e("聊天登出成功");
                        }

                        @Override
                        public void onProgress(int i) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e("聊天登出失败");
                        }
                    });
                }
                YWUtils.getInstance().setmIMKit(null);
                RxActivityUtils.skipActivityAndFinishAll(_activity, ActivityLogin.class);
                break;
        }
    }

    /**
     * Handles both steps of a bind. The first completion (flag false) sets the flag and asks the
     * same platform for user info, which calls back here with the flag true. For QQ, WeChat and
     * Sina the `openid` from that map is sent with the codes "1", "0" and "2". Any other platform
     * would send two empty strings.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (!getOtherInfo) {
                getOtherInfo = true;
                UMShareAPI.get(_activity).getPlatformInfo(_activity, share_media, umAuthListener);
            } else {
                LogUtils.e(map);
                String is_other="";
                String uid="";
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    is_other = "1";
                    uid = map.get("openid");
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    is_other = "0";
                    uid = map.get("openid");
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    is_other = "2";
                    uid = map.get("openid");
                }

                AppUtil.getApiClient(ac).bind(uid,is_other, callback);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancels only toast and leave `getOtherInfo` as it is. The next bind tap
            // resets it.
            Toast.makeText(_activity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            LogUtils.e(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(_activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform's activity result to `UMShareAPI` so the authorization flow can
        // deliver its callback to `umAuthListener`.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
