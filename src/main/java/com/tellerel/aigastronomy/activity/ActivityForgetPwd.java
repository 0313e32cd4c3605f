/*
 * Lets a user who forgot their password request a verification code for their phone, then passes
 * the phone and the code on to ActivityForgetPwdReset. The code button sends the request with the
 * purpose "forget" to the shared callback, which starts a countdown on that button once the server
 * accepts it. The next button checks only that both fields are filled, carries them forward in a
 * bundle and closes this screen.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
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
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

public class ActivityForgetPwd extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Last values read from the fields. They are read again on each click, so edits made after a
     * failed check are picked up.
     */
    String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        ButterKnife.bind(this);
        topbar.setTitle("忘记密码");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }

    @OnClick({R.id.btnNext, R.id.btnCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                // Only an exactly empty field is stopped; the text is not trimmed, so a field of
                // spaces passes. The break leaves the switch and skips the jump.
                if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);
                    break;
                }
                if ("".equals(code)) {
                    RxToast.error(_activity, "请输入验证码").show();
                    AnimatorUtils.onVibrationView(etCode);
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("code", code);
                // The code is not checked on this screen; it is handed to the reset screen along
                // with the phone. finish removes this screen, so going back does not return to it.
                UIHelper.jump(_activity, ActivityForgetPwdReset.class, bundle);
                finish();

                break;
            case R.id.btnCode:
                phone = etPhone.getText().toString();
                if ("".equals(phone)) {
                    RxToast.error("请输入手机号码");
                    AnimatorUtils.onVibrationView(etPhone);
                    break;
                }
                // The phone is sent with "forget" as the purpose of the code, and the reply
                // arrives under the tag "index".
                AppUtil.getApiClient(ac).index(phone, "forget", callback);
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
            if (res.isOK()) {
                if (tag.equals("index")) {
                    RxToast.success(_activity, "验证码发送成功").show();
                    // The countdown lasts 1000 × 60 × 2 = 120000 ms, which is two minutes, and
                    // ticks once a second on btnCode with the given label text.
                    RxUtils.countDown(btnCode, 1000 * 60 * 2, 1000, "获取验证码");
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
}
