/*
 * Runs the first registration screen: it checks that the phone and SMS code are filled in and
 * passes them to the second step, asks the server for a code, and offers WeChat, QQ and Weibo
 * sign-in through the Umeng SDK. Social sign-in takes two passes through umAuthListener. The first
 * completion, after authorization, sets getOtherInfo and asks for the platform profile. The second
 * completion builds the loginOther request. One shared callback tells the code request (tag
 * "index") from the social-login result (tag "loginOther"). A successful login stores the session,
 * binding and profile-completion flags on ac, then restarts at the main screen.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.LoginOtherBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.AnimatorUtils;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

/**
 * Description：注册页面
 */
public class ActivityRegister extends BaseActivity {

    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.ivWXLogin)
    ImageView ivWXLogin;
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;
    @BindView(R.id.ivWBLogin)
    ImageView ivWBLogin;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    //电话
    private String phone = "";
    //验证码
    private String code = "";

    /**
     * False means the next onComplete is the authorization result, and true means it is the
     * profile result; each social button resets it to false before starting.
     */
    boolean getOtherInfo = false;
    /**
     * Set to "QQ", "WEIXIN" or "SINA" during the profile pass of umAuthListener.
     */
    private String otherLoginLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        topbar.setTitle("注册");
    }

    /**
     * A single handler serves all seven clickable views and branches on the view id.
     */
    @OnClick({R.id.btnNext, R.id.btnCode, R.id.ivWXLogin, R.id.ivQQLogin, R.id.ivWBLogin, R.id.tvLogin,R.id.tvUserAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Both fields are read again on every tap, and the checks compare against ""
                // exactly, so input made only of spaces passes validation.
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);
                } else if ("".equals(code)) {
                    RxToast.error(_activity, "请输入验证码").show();
                    AnimatorUtils.onVibrationView(etCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("code", code);
                    // The phone and code go forward under the keys "phone" and "code", which
                    // ActivityRegisterTwo reads back; calling finish removes this screen, so
                    // pressing back on the next step does not return here.
                    UIHelper.jump(_activity, ActivityRegisterTwo.class, bundle);
                    finish();
                }

                break;
            case R.id.btnCode:
                phone = etPhone.getText().toString();
                if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);
                } else {
                    // Requests a code with the purpose "register"; the reply arrives in callback
                    // with the tag "index", which starts the resend countdown.
                    AppUtil.getApiClient(ac).index(phone, "register", callback);
                }
                break;
            case R.id.ivWXLogin:
                // Reset to false so the first onComplete is treated as authorization, even if an
                // earlier attempt left the flag true.
                getOtherInfo = false;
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
            case R.id.tvLogin:
                UIHelper.jump(_activity,ActivityLogin.class);
                break;
            case R.id.tvUserAgreement:
                Bundle b = new Bundle();
                b.putString("title","用户协议");
                b.putString("url","http://agreement.example/Index/web/index?type=2");
                UIHelper.jump(_activity,ActivityWeb.class,b);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can deliver authorization and profile
        // results to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the SMS-code request and the social login; onApiSuccess branches on the tag to
     * tell them apart.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            // Shows the loading dialog again on every progress report, not only at the start.
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            if (res.isOK()) {
                if (tag.equals("index")) {
                    RxToast.success(_activity, "验证码发送成功").show();
                    // Counts btnCode down for 2 * 60 * 1000 = 120000 ms in 1000 ms steps, so 120
                    // ticks, using "获取验证码" as its text.
                    RxUtils.countDown(btnCode, 2 * 60 * 1000, 1000, "获取验证码");
                } else if (tag.equals("loginOther")) {
                    // The cast relies on the loginOther response having been parsed into a
                    // LoginOtherBean.
                    LoginOtherBean bean = (LoginOtherBean) res;
                    // Only the first element of data is used. The timestamp gets "000" appended,
                    // so 1500000000 is saved as "1500000000000", which turns seconds into
                    // milliseconds.
                    if(bean!=null && bean.getData()!=null &&  bean.getData().size()>0 && bean.getData().get(0).getUser()!=null) {
                        //保存用户数据
                        ac.saveUserInfo(bean.getData().get(0).getUser().getUserId(),
                                bean.getData().get(0).getUser().getNickname(),
                                bean.getData().get(0).getAccess_token(),
                                bean.getData().get(0).getRefresh_token(),
                                bean.getData().get(0).getTimestamp() + "000");
                        ac.saveBind(bean.getData().get(0).getUser().getIs_qq(),
                                bean.getData().get(0).getUser().getIs_wx(),
                                bean.getData().get(0).getUser().getIs_wb(),
                                bean.getData().get(0).getUser().getIs_login_type(),
                                bean.getData().get(0).getUser().getMobile());
                        ac.saveBaiChuan( bean.getData().get(0).getUser().getBaichuan_user(),
                                bean.getData().get(0).getUser().getBaichuan_password());
                        // An is_perfect of 1 stores true and 0 stores false; any other value
                        // leaves the stored flag unchanged.
                        if(bean.getData().get(0).getUser().getIs_perfect()==1){
                            ac.isPerfectData(true);
                        }else if(bean.getData().get(0).getUser().getIs_perfect()==0){
                            ac.isPerfectData(false);
                        }
                    }
                    // The success toast and the jump to the main screen run even when the guard
                    // above failed and nothing was saved.
                    RxToast.success(_activity, "登录成功").show();
                    // Opens ActivityMain and finishes the other activities, so back does not lead
                    // to the login or register screens.
                    RxActivityUtils.skipActivityAndFinishAll(_activity, ActivityMain.class);
                }
            } else {
                // When the server reports not OK, its own message is shown, for either tag.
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


    /**
     * One listener serves both passes; getOtherInfo decides which pass a completion belongs to.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
            if (getOtherInfo == false) {
                getOtherInfo = true;
                // getPlatformInfo calls back into this same listener, and the flag is now true, so
                // the next onComplete takes the profile branch.
                UMShareAPI.get(_activity).getPlatformInfo(_activity, shareMedia, umAuthListener);
            } else {
                String openid = "";//用户标识
                String nickname = "";//昵称
                // A platform other than the three below leaves every field, type included, as ""
                // and still sends loginOther.
                String type = "";// 登录类型:微信--0 QQ--1 微博--2
                String sex = "";
                String iconurl = "";//头像地址
                String province = "";
                String city = "";
                if (shareMedia.equals(SHARE_MEDIA.QQ)) {
                    type = "1";
                    // map.get returns null for a key the SDK did not supply, and that null is
                    // passed on to loginOther.
                    openid = map.get("openid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    province = map.get("province");
                    city = map.get("city");
                    otherLoginLabel = "QQ";
                } else if (shareMedia.equals(SHARE_MEDIA.WEIXIN)) {
                    type = "0";
                    openid = map.get("openid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    province = map.get("province");
                    city = map.get("city");
                    otherLoginLabel = "WEIXIN";
                } else if (shareMedia.equals(SHARE_MEDIA.SINA)) {
                    type = "2";
                    openid = map.get("openid");
                    nickname = map.get("screen_name");
                    sex = map.get("gender");
                    iconurl = map.get("profile_image_url");
                    // For Sina, province and city are not read and go out as empty strings.
                    otherLoginLabel = "SINA";
                }
                //去登录
                AppUtil.getApiClient(ac).loginOther(openid, nickname, type, province, city, sex, iconurl, callback);

            }
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
            // getOtherInfo is left as it is here; the next social button tap resets it.
            Toast.makeText(_activity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            LogUtils.e(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia, int action) {
            Toast.makeText(_activity, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}
