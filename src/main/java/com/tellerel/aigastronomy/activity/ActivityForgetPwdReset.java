/*
 * Second step of password recovery. The phone number and verification code arrive as extras, and
 * the user types a new password. Once the password is long enough, the button sends all three
 * through forget. The callback shows a loading dialog during the call. On success it closes the
 * screen; otherwise it toasts the server message or a network or parse error.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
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
import com.vondear.rxtools.view.RxToast;

/**
 * 忘记密码第二步: a new password for the "phone" and "code" extras of ActivityForgetPwd. On
 * success the screen closes, which leaves the login screen on top.
 */
public class ActivityForgetPwdReset extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etPass)
    EditText etPass;

    /**
     * Both values come from the previous step and are sent unchanged; a missing extra is sent as
     * null.
     */
    private String phone;
    private String code;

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
                RxToast.success(_activity, "密码重置成功").show();
                finish();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_reset);
        ButterKnife.bind(this);
        topbar.setTitle("重置密码");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // The password is not trimmed, so spaces count toward the length and become part of it:
        // "abc 1234" has 8 characters and passes.
        String pass = etPass.getText().toString();
        // Same rule as registration: at least 8 characters.
        if (pass.length() < 8) {
            RxToast.error(_activity, "密码长度至少8位").show();
            // Shakes the field alongside the toast to point at the error.
            AnimatorUtils.onVibrationView(etPass);
            return;
        }
        // forget takes the phone number, then the new password, then the code.
        AppUtil.getApiClient(ac).forget(phone, pass, code, callback);
    }
}
