/*
 * Runs the second registration step. It reads phone and code from the first step's bundle and
 * requires a password of at least eight characters. It then forwards all three values to
 * ActivityPerfectInformation under "phone", "code" and "pass", and closes itself.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.AnimatorUtils;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * Description：注册第二步页面
 */
public class ActivityRegisterTwo extends BaseActivity {

    //电话
    private String phone;
    //验证码
    private String code;

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.btnOK)
    Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registertwo);
        ButterKnife.bind(this);
        topbar.setTitle("注册");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        // If mBundle is null, phone and code stay null and are forwarded as null.
        if (mBundle != null) {
            phone = mBundle.getString("phone");
            code = mBundle.getString("code");
        }
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        String pass = etPass.getText().toString();
        // Only the length is checked: "1234567" (7 characters) is rejected, while any 8-character
        // string, spaces included, is accepted.
        if (pass.length() < 8) {
            RxToast.error("密码长度至少8位");
            AnimatorUtils.onVibrationView(etPass);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            bundle.putString("pass", pass);
            UIHelper.jump(_activity, ActivityPerfectInformation.class,bundle);
            // Calling finish takes this step off the back stack once the password is handed
            // forward.
            finish();
        }

    }
}
