/*
 * Form screen that creates or updates one delivery address. onCreate sets the title and, when a
 * serialized address arrives, fills the six fields and keeps the address id. The confirm button
 * validates the trimmed fields and sends them with that id through addressEdit. The callback shows
 * a loading dialog during the call. On success it returns RESULT_OK and closes; otherwise it
 * toasts the server message or a network or parse error.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 新增/编辑收货地址. Extras: "title" and, when editing, "bean" (the address). Without a bean the
 * address is new. Success returns RESULT_OK.
 */
public class ActivityAddressEdit extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etProvince)
    EditText etProvince;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etCounty)
    EditText etCounty;
    @BindView(R.id.etDetail)
    EditText etDetail;

    /**
     * Empty for a new address; AIApi.addressEdit then sends no id.
     */
    private String id = "";

    /**
     * Serves the single addressEdit call. The loading dialog is shown on start and on progress,
     * and it is hidden in each of the three terminal callbacks, so it does not stay up after
     * success, rejection, network failure or a parse error.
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
                RxToast.success(_activity, "保存成功").show();
                // RESULT_OK is what makes ActivityAddressList reload after its request 1002.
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
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the add-address title.
        topbar.setTitle(TextUtils.isEmpty(title) ? "新增地址" : title);
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        AddressListBean.DataBean.ListBean bean = (AddressListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // Null fields are replaced by empty strings. A null address id leaves id empty, so the
            // save is treated as a new address.
            id = bean.getAddress_id() == null ? "" : bean.getAddress_id();
            etName.setText(bean.getName() == null ? "" : bean.getName());
            etPhone.setText(bean.getMobile() == null ? "" : bean.getMobile());
            etProvince.setText(bean.getProvince() == null ? "" : bean.getProvince());
            etCity.setText(bean.getCity() == null ? "" : bean.getCity());
            // The county field is filled from getCountry.
            etCounty.setText(bean.getCountry() == null ? "" : bean.getCountry());
            etDetail.setText(bean.getDetail() == null ? "" : bean.getDetail());
        }
    }

    @OnClick(R.id.btnOK)
    public void onViewClicked() {
        // Values are trimmed first, so input made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String county = etCounty.getText().toString().trim();
        String detail = etDetail.getText().toString().trim();
        // Checks run in form order and stop at the first failure, so a tap shows at most one error
        // toast. The mobile number is only checked for being non-empty.
        if (TextUtils.isEmpty(name)) {
            RxToast.error(_activity, "请输入收货人").show();
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            RxToast.error(_activity, "请输入手机号码").show();
            return;
        }
        // The three region fields share one message, and any one of them being empty blocks the
        // save.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
            RxToast.error(_activity, "请输入所在地区").show();
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            RxToast.error(_activity, "请输入详细地址").show();
            return;
        }
        // Sends the id kept from onCreate together with the six trimmed values; the outcome
        // arrives in callback.
        AppUtil.getApiClient(ac).addressEdit(id, name, mobile, province, city, county, detail, callback);
    }
}
