/*
 * Binds a phone number to the current account. The user enters a phone number and requests a
 * verification code, then submits the phone number, code and, for login type "1", a password. The
 * shared callback tells the code request and the bind request apart by tag. After a successful
 * bind, any login type other than "2" clears the stored user info and closes every screen to go to
 * login. Type "2" instead returns RESULT_OK to the caller and finishes.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.AnimatorUtils;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

/***
 * 绑定手机号码
 */
public class ActivityModifyPhone extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnOK)
    Button btnOK;
    @BindView(R.id.viewPass)
    View viewPass;
    @BindView(R.id.etPass)
    EditText etPass;
    /**
     * These are read from the input fields at each click rather than kept in sync with them.
     */
    String phone;
    String code;
    String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);
        ButterKnife.bind(this);
        topbar.setTitle("绑定手机号");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // The password row, and its check on submit, only apply when is_login_type is exactly "1";
        // an empty or null type hides it.
        if (!TextUtils.isEmpty(ac.is_login_type) && ac.is_login_type.equals("1")) {
            etPass.setVisibility(View.VISIBLE);
            viewPass.setVisibility(View.VISIBLE);
        } else {
            etPass.setVisibility(View.GONE);
            viewPass.setVisibility(View.GONE);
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
            if (res.isOK()) {
                if (tag.equals("index")) {
                    RxToast.success(_activity, "验证码发送成功").show();
                    // Starts a countdown on the code button of 2 * 60 * 1000 = 120000 ms, ticking
                    // every 1000 ms.
                    RxUtils.countDown(btnCode, 2 * 60 * 1000, 1000, "获取验证码");
                } else if (tag.equals("bindPhone")) {
                    // A null or empty login type, or any value other than "2", takes the re-login
                    // path.
                    if (TextUtils.isEmpty(ac.is_login_type) || !ac.is_login_type.equals("2")) {
                        RxToast.success(_activity, "手机号绑定成功,请重新登录").show();
                        // The user info is cleared before the jump, so the login screen opens
                        // without the old session data.
                        ac.clearUserInfo();
                        RxActivityUtils.skipActivityAndFinishAll(_activity, ActivityLogin.class);
                    } else {
                        RxToast.success(_activity, "手机号绑定成功").show();
                        setResult(RESULT_OK);
                        finish();
                    }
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

    @OnClick({R.id.btnOK, R.id.btnCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                pass = etPass.getText().toString();
                // The checks run in this order: password (login type "1" only), then phone, then
                // code. The first empty field shows a toast and shakes that field.
                if (!TextUtils.isEmpty(ac.is_login_type) && ac.is_login_type.equals("1") && "".equals(pass)) {
                    RxToast.error("请输入密码进行验证");
                    AnimatorUtils.onVibrationView(etPass);//控件抖动
                } else if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);//控件抖动
                } else if ("".equals(code)) {
                    RxToast.error(_activity, "请输入验证码").show();
                    AnimatorUtils.onVibrationView(etCode);//控件抖动
                } else {
                    // The password is read even when its field is hidden, and is sent as whatever
                    // text that field holds.
                    AppUtil.getApiClient(ac).bindPhone(phone, pass, code, callback);
                }
                break;
            case R.id.btnCode:
                phone = etPhone.getText().toString();
                if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);//控件抖动
                } else {
                    // The code request carries the purpose bind; its success arrives under the tag
                    // index.
                    AppUtil.getApiClient(ac).index(phone, "bind", callback);
                }
                break;
        }
    }
}
