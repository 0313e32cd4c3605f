/*
 * Lets the user pay an order, identified by the "pay_sn" intent extra, with either Alipay or
 * WeChat, and shows the "price" extra. Tapping tvOK checks that a method is chosen and asks the
 * API client for a payment order for pay_sn. The reply comes back through the shared callback,
 * which branches on the request tag. For Alipay, the first order string goes to AliPayUtils; for
 * WeChat, the first data item is copied into a PayReq and sent through iwxapi. The click path
 * creates and registers iwxapi, and the callback reuses it, creating one only if it is still null.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.alipay.AliPayUtils;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.PayAliPayBean;
import com.tellerel.aigastronomy.bean.PayWeChatBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vondear.rxtools.view.RxToast;

public class ActivityPayType extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.rbAlipay)
    RadioButton rbAlipay;
    @BindView(R.id.rbWeChat)
    RadioButton rbWeChat;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Read once in onCreate and passed unchanged to both payAliPay and payWeChat, so a missing
     * extra reaches the server as null.
     */
    private String pay_sn;
    private String price;

    /**
     * Set only when the WeChat option is tapped, and read later by the callback when the WeChat
     * order arrives.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytype);
        ButterKnife.bind(this);
        topbar.setTitle("支付方式");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        pay_sn = getIntent().getStringExtra("pay_sn");
        price = getIntent().getStringExtra("price");

        // With an empty or missing extra, tvPrice keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText("¥ " + price);
        }
    }

    @OnClick({R.id.tvOK})
    public void onViewClicked() {
        // A RadioGroup with nothing checked reports -1, which matches neither id, so no request is
        // sent until one option is picked.
        if (radioGroup.getCheckedRadioButtonId() != R.id.rbAlipay &&
                radioGroup.getCheckedRadioButtonId() != R.id.rbWeChat) {
            RxToast.error(_activity, "请选择支付方式").show();
            return;
        }

        if (radioGroup.getCheckedRadioButtonId() == R.id.rbAlipay) {
            AppUtil.getApiClient(ac).payAliPay(pay_sn, callback);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbWeChat) {

            // The install check runs before the network call, so no WeChat order is requested when
            // the client app is missing or too old to accept it.
            iwxapi = WXAPIFactory.createWXAPI(_activity, "YOUR_WECHAT_APP_ID");
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            if (!isWXAppInstalledAndSupported(iwxapi)) {
                UIHelper.t(_activity, "请先安装微信客户端");
                return;
            }

            AppUtil.getApiClient(ac).payWeChat(pay_sn, callback);
        }


    }

    /**
     * Both checks must pass: the WeChat app must be installed and must support the payment API.
     */
    private boolean isWXAppInstalledAndSupported(IWXAPI msgApi) {
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * One callback serves both payment requests, and the tag string passed back by the client
     * picks the branch in onApiSuccess.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            // Each progress update calls showLoadingDlg again, and only the success, failure and
            // parse-error paths hide it.
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();

            if (res.isOK()) {

                if (tag.equals("payAliPay")) {
                    // The cast depends on the tag matching the bean type the client returns for
                    // that request.
                    PayAliPayBean payAliPayBean = (PayAliPayBean) res;
                    // Only the first item is used, and an empty or missing list ends the flow
                    // quietly after the dialog is hidden.
                    if (payAliPayBean != null && payAliPayBean.getData() != null && payAliPayBean.getData().size() > 0) {
                        AliPayUtils aliPayUtils = new AliPayUtils().builder(_activity, payAliPayBean.getData().get(0).getOrderString());
                        aliPayUtils.pay();
                    }
                } else if (tag.equals("payWeChat")) {
                    PayWeChatBean payWeChatBean = (PayWeChatBean) res;
                    if (payWeChatBean != null && payWeChatBean.getData() != null && payWeChatBean.getData().size() > 0) {
                        PayWeChatBean.DataBean data = payWeChatBean.getData().get(0);

                        // Build the WeChat pay request from the server-signed order
                        final PayReq request = new PayReq();
                        // Each field comes straight from the server reply, and packageValue is
                        // read from getPackageX.
                        request.appId = data.getAppid();
                        request.partnerId = data.getPartnerid();
                        request.prepayId = data.getPrepayid();
                        request.packageValue = data.getPackageX();
                        request.nonceStr = data.getNoncestr();
                        request.timeStamp = data.getTimestamp();
                        request.sign = data.getPaySign();

                        // This covers the case where the click path did not create the object in
                        // this instance; unlike that path, no registerApp call is made here.
                        if (iwxapi == null) {
                            iwxapi = WXAPIFactory.createWXAPI(_activity, "YOUR_WECHAT_APP_ID");
                        }

                        LogUtils.e("------------------------");
                        LogUtils.e(request);
                        LogUtils.e("------------------------");

                        iwxapi.sendReq(request);

                    }
                }

            } else {
                // A reply that is not OK shows the server's message as it stands.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        // Transport failures and unparsable replies both hide the dialog and show a fixed error
        // toast, without retrying.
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
