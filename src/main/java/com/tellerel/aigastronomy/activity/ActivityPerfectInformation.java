/*
 * Collects the profile needed to finish registration: name, age, height, weight, gender and
 * activity level. It uses the phone, code and pass values carried in mBundle from the previous
 * screen. The next button checks the four text fields and maps the two radio groups to numeric
 * strings. It then sends everything with the stored credentials in one register call. The callback
 * closes the screen on success and shows a toast on any other outcome.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

public class ActivityPerfectInformation extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.rbBoy)
    RadioButton rbBoy;
    @BindView(R.id.rbGirl)
    RadioButton rbGirl;
    @BindView(R.id.radioGroupGender)
    RadioGroup radioGroupGender;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.radioGroupSports)
    RadioGroup radioGroupSports;
    @BindView(R.id.etAge)
    EditText etAge;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * These three values are filled only from mBundle; if no bundle arrived, they stay null and
     * are still passed to register.
     */
    private String phone;
    private String code;
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinformation);
        ButterKnife.bind(this);
        topbar.setTitle("完善资料");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        if (mBundle != null) {
            phone = mBundle.getString("phone");
            code = mBundle.getString("code");
            pass = mBundle.getString("pass");
        }

    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        // The fields are checked in the order name, age, height, weight, and the first empty one
        // stops the submit with its own toast. Only emptiness is tested, so the text is sent
        // exactly as typed.
        if (TextUtils.isEmpty(etName.getText())) {
            RxToast.error(_activity, "请输入用户名").show();
            return;
        }
        if (TextUtils.isEmpty(etAge.getText())) {
            RxToast.error(_activity, "请输入年龄").show();
            return;
        }
        if (TextUtils.isEmpty(etHeight.getText())) {
            RxToast.error(_activity, "请输入身高").show();
            return;
        }
        if (TextUtils.isEmpty(etWeight.getText())) {
            RxToast.error(_activity, "请输入体重").show();
            return;
        }
        // "1" for male, "2" otherwise
        String gender;
        if (radioGroupGender.getCheckedRadioButtonId() == R.id.rbBoy) {
            gender = "1";
        } else {
            gender = "2";
        }

        // Buttons rb1 to rb5 map to "1" to "5"; for example, checking rb3 sends "3". If no button
        // is checked, an empty string is sent.
        String sports = "";
        if (radioGroupSports.getCheckedRadioButtonId() == R.id.rb1) {
            sports = "1";
        } else if (radioGroupSports.getCheckedRadioButtonId() == R.id.rb2) {
            sports = "2";
        } else if (radioGroupSports.getCheckedRadioButtonId() == R.id.rb3) {
            sports = "3";
        } else if (radioGroupSports.getCheckedRadioButtonId() == R.id.rb4) {
            sports = "4";
        } else if (radioGroupSports.getCheckedRadioButtonId() == R.id.rb5) {
            sports = "5";
        }

        // The arguments go positionally as phone, pass, code, name, gender, height, weight,
        // sports, age, so any reordering here must follow the register signature.
        AppUtil.getApiClient(ac).register(phone, pass, code, etName.getText().toString(), gender, etHeight.getText().toString(), etWeight.getText().toString(), sports, etAge.getText().toString(), callback);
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

            // On success, the screen shows a toast and closes itself, returning to whatever
            // activity lies beneath it.
            if (res.isOK()) {

                RxToast.success(_activity, "注册成功").show();
                ActivityPerfectInformation.this.finish();

            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        // Network failures and parse errors hide the loading dialog and show fixed messages,
        // keeping the form filled so the user can tap next again.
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
