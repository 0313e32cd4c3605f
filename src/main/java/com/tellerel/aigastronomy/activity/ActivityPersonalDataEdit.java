/*
 * Shows the user's profile fields prefilled from the first entry of the passed UserInfomationBean,
 * checks that the four text fields are filled, maps the two radio groups to code strings and saves
 * everything with one one_click_save call. The shared callback closes the screen with RESULT_OK
 * and broadcasts a profile refresh on success, and otherwise toasts the server message or an
 * error.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.UserInfomationBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 编辑全部: nickname, sex, age, height, weight and activity level at once, prefilled from the
 * "bean" extra (UserInfomationBean). Saved through one_click_save; success returns RESULT_OK.
 */
public class ActivityPersonalDataEdit extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.radioGroupGender)
    RadioGroup radioGroupGender;
    @BindView(R.id.etAge)
    EditText etAge;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.radioGroupSports)
    RadioGroup radioGroupSports;

    /**
     * Activity-level buttons in order; index i stands for code i + 1, so rb1 is "1" and rb5 is
     * "5", and both prefill and save rely on this order.
     */
    private static final int[] SPORTS = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};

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
            // Only one request is made on this screen, so the tag is not checked.
            if (res.isOK()) {
                RxToast.success(_activity, "保存成功").show();
                // The nickname may have changed, so the personal centre reloads too.
                sendBroadcast(new Intent("android.intent.action.PersonalInfoRefreshBroadCast"));
                setResult(RESULT_OK);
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
        setContentView(R.layout.activity_personaldata_edit);
        ButterKnife.bind(this);
        topbar.setTitle("编辑资料");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        UserInfomationBean bean = (UserInfomationBean) getIntent().getSerializableExtra("bean");
        // Without a bean or any data entry every field starts empty and no radio button is
        // checked.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            UserInfomationBean.DataBean data = bean.getData().get(0);
            etName.setText(data.getNickname() == null ? "" : data.getNickname());
            etAge.setText(data.getAge() == null ? "" : data.getAge());
            etHeight.setText(data.getHeight() == null ? "" : data.getHeight());
            etWeight.setText(data.getWeight() == null ? "" : data.getWeight());
            // Any sex value other than "1" or "2", null included, leaves the gender group
            // unchecked.
            if ("1".equals(data.getSex())) {
                radioGroupGender.check(R.id.rbBoy);
            } else if ("2".equals(data.getSex())) {
                radioGroupGender.check(R.id.rbGirl);
            }
            for (int i = 0; i < SPORTS.length; i++) {
                // A physical_activity of "3" matches i = 2 and checks rb3; a null or out-of-range
                // value checks nothing.
                if (String.valueOf(i + 1).equals(data.getPhysical_activity())) {
                    radioGroupSports.check(SPORTS[i]);
                }
            }
        }
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // Checks run in field order and stop at the first empty field, so only one toast shows;
        // sex and activity level are not required.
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
        // Same codes as registration: sex "1" male, "2" female; activity level "1".."5".
        String sex = radioGroupGender.getCheckedRadioButtonId() == R.id.rbBoy ? "1" : "2";
        // Stays "" when no activity button is checked, and that empty code is sent as it is.
        String sports = "";
        for (int i = 0; i < SPORTS.length; i++) {
            if (radioGroupSports.getCheckedRadioButtonId() == SPORTS[i]) {
                sports = String.valueOf(i + 1);
            }
        }
        // The callback comes first, then nickname, age, sex, height, weight and activity level;
        // each text field is trimmed before sending.
        AppUtil.getApiClient(ac).one_click_save(callback, etName.getText().toString().trim(), etAge.getText().toString().trim(),
                sex, etHeight.getText().toString().trim(), etWeight.getText().toString().trim(), sports);
    }
}
