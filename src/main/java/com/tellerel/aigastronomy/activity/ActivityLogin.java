/*
 * Signs the user in either with a mobile number and password or through WeChat, QQ or Sina Weibo
 * authorization using the UMeng social SDK, then stores the returned session and opens
 * ActivityMain. Password login posts straight to login; social login passes through umAuthListener
 * twice, once for authorization and once for the profile, before posting that profile to
 * loginOther. Both requests answer into the same callback, which tells them apart by tag and saves
 * user id, nickname, tokens, timestamp, binding flags and Baichuan credentials through ac.
 * onActivityResult forwards results to UMShareAPI so the authorization callbacks can arrive.
 */
package com.tellerel.aigastronomy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.LoginOtherBean;
import com.tellerel.aigastronomy.bean.LoginUserBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

public class ActivityLogin extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.ivWXLogin)
    ImageView ivWXLogin;
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;
    @BindView(R.id.ivWBLogin)
    ImageView ivWBLogin;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Created in onCreate and closed by every umAuthListener callback through
     * SocializeUtils.safeCloseDialog.
     */
    private ProgressDialog dialog;
    /**
     * Phase flag for umAuthListener: false means the next onComplete answers the authorization,
     * true means it answers the profile request. Each social button resets it to false so a new
     * flow starts with authorization.
     */
    boolean getOtherInfo = false;
    /**
     * Set to the platform name when the profile arrives, alongside the numeric type sent to the
     * server.
     */
    private String otherLoginLabel = "";//QQ,WEIXIN,SINA


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An already logged-in user goes straight to ActivityMain; in that branch the layout is
        // not set and the bound views stay unassigned.
        if (ac.isLogin()) {
            RxActivityUtils.skipActivityAndFinishAll(_activity, ActivityMain.class);
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            dialog = new ProgressDialog(_activity);
            topbar.setTitle("登录");
            topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        }
    }

    @OnClick({R.id.forget_password, R.id.btn_login, R.id.register, R.id.ivWXLogin, R.id.ivQQLogin, R.id.ivWBLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                UIHelper.jump(_activity, ActivityForgetPwd.class);
                break;
            case R.id.btn_login:
                // Mobile is checked before password, so only one error toast shows at a time. The
                // emptiness checks use the raw text, while the values sent are trimmed.
                if (TextUtils.isEmpty(etMobile.getText())) {
                    RxToast.error(_activity, "请输入手机号").show();
                } else if (TextUtils.isEmpty(etPassword.getText())) {
                    RxToast.error(_activity, "请输入密码").show();
                } else {
                    // The answer arrives in callback with tag "login".
                    AppUtil.getApiClient(ac).login(etMobile.getText().toString().trim(), etPassword.getText().toString().trim(), callback);
                }
                break;
            case R.id.register:
                UIHelper.jump(_activity, ActivityRegister.class);
                break;
            case R.id.ivWXLogin:
                getOtherInfo = false;
                // Starts phase one of the social flow; the result comes back through
                // onActivityResult and then umAuthListener.onComplete.
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.ivQQLogin:
                getOtherInfo = false;
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.ivWBLogin:
                getOtherInfo = false;
                UMShareAPI.get(_activity).doOauthVerify(_activity, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }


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
            // For either tag, isOK false shows the server's message and keeps the user on this
            // screen.
            if (res.isOK()) {
                if (tag.equals("login")) {
                    LoginUserBean bean = (LoginUserBean) res;
                    // The user is saved only when the first data element and its user are present;
                    // otherwise nothing is stored and no navigation happens.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0 && bean.getData().get(0).getUser() != null) {

                        if (bean != null && bean.getData() != null && bean.getData().size() > 0 && bean.getData().get(0).getUser() != null) {
                            // The timestamp is sent as text with three zeros appended, which
                            // scales it by 1000: a timestamp of 1700 is stored as "1700000".
                            ac.saveUserInfo(bean.getData().get(0).getUser().getUserId()
                                    , bean.getData().get(0).getUser().getNickname()
                                    , bean.getData().get(0).getAccess_token()
                                    , bean.getData().get(0).getRefresh_token()
                                    , bean.getData().get(0).getTimestamp() + "000");
                            ac.saveBind(bean.getData().get(0).getUser().getIs_qq(), bean.getData().get(0).getUser().getIs_wx(), bean.getData().get(0).getUser().getIs_wb(), bean.getData().get(0).getUser().getIs_login_type(), bean.getData().get(0).getUser().getMobile());
                            ac.saveBaiChuan(bean.getData().get(0).getUser().getBaichuan_user(), bean.getData().get(0).getUser().getBaichuan_password());
                            // Password login always marks the profile as complete, unlike
                            // loginOther, which follows is_perfect.
                            ac.isPerfectData(true);
                        }
                        RxToast.success(_activity, "登录成功").show();
                        // Leaves for ActivityMain and finishes the other open activities, so back
                        // does not return to login.
                        RxActivityUtils.skipActivityAndFinishAll(_activity, ActivityMain.class);
                    }

                } else if (tag.equals("loginOther")) {
                    LoginOtherBean bean = (LoginOtherBean) res;
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0 && bean.getData().get(0).getUser() != null) {
                        ac.saveUserInfo(bean.getData().get(0).getUser().getUserId()
                                , bean.getData().get(0).getUser().getNickname()
                                , bean.getData().get(0).getAccess_token()
                                , bean.getData().get(0).getRefresh_token()
                                , bean.getData().get(0).getTimestamp() + "000");
                        ac.saveBind(bean.getData().get(0).getUser().getIs_qq(), bean.getData().get(0).getUser().getIs_wx(), bean.getData().get(0).getUser().getIs_wb(), bean.getData().get(0).getUser().getIs_login_type(), bean.getData().get(0).getUser().getMobile());
                        ac.saveBaiChuan(bean.getData().get(0).getUser().getBaichuan_user(), bean.getData().get(0).getUser().getBaichuan_password());
                        // is_perfect 1 stores true and 0 stores false; any other value leaves the
                        // stored flag as it was.
                        if (bean.getData().get(0).getUser().getIs_perfect() == 1) {
                            ac.isPerfectData(true);
                        } else if (bean.getData().get(0).getUser().getIs_perfect() == 0) {
                            ac.isPerfectData(false);
                        }
                    }
                    // The toast and navigation sit outside the payload check, so they run on any
                    // isOK answer tagged "loginOther", and only this activity is finished.
                    RxToast.success(_activity, "登录成功").show();
                    RxActivityUtils.skipActivityAndFinish(_activity, ActivityMain.class);

                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            // Network failures and parse errors show the same message.
            RxToast.error(_activity, "数据异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            RxToast.error(_activity, "数据异常").show();
        }
    };


    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override//授权回调
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(dialog);
            // First completion: the flag flips before the profile request, and the same listener
            // is reused, so the second completion takes the else branch.
            if (!getOtherInfo) {
                getOtherInfo = true;
                UMShareAPI.get(_activity).getPlatformInfo(_activity, share_media, umAuthListener); //根据不同的平台判断得到想要的头像
            } else {
                String openid = "";
                String nickname = "";
                String type = "";
                String sex = "";
                String iconurl = "";
                String province = "";
                String city = "";
                // Platform type codes are "1" for QQ, "0" for WeChat and "2" for Sina. QQ and
                // WeChat read openid, province and city from the map; Sina reads its id from "uid"
                // and leaves province and city empty.
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    type = "1";
                    openid = map.get("openid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    province = map.get("province");
                    city = map.get("city");
                    otherLoginLabel = "QQ";
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    type = "0";
                    openid = map.get("openid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    province = map.get("province");
                    city = map.get("city");
                    otherLoginLabel = "WEIXIN";
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                    type = "2";
                    openid = map.get("uid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    otherLoginLabel = "SINA";
                }
                // A platform outside the three sends every field as an empty string; the buttons
                // here only start QQ, WeChat or Sina.
                AppUtil.getApiClient(ac).loginOther(openid, nickname, type, province,city,sex, iconurl, callback);
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel close the dialog but leave getOtherInfo as it is; the next social
            // button press resets it.
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(_activity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            LogUtils.e(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(_activity, "取消了", Toast.LENGTH_LONG).show();

        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the UMeng SDK would not receive the authorization result and
        // umAuthListener would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
