/*
 * Runs the order confirmation screen. On creation it sends a pre-order request built from the
 * intent's type, count and spec_id. The shared callback then fills in postage, item count, totals,
 * default address, product list and first voucher from the first element of the response data. The
 * user can replace the address through a picker started for result, or pick another voucher from a
 * dialog; each choice updates address_id or voucher_id and redraws the labels. Submitting sends
 * those ids with the remark as a place-order request, and success opens the payment screen and
 * closes this one. Both requests share one callback, which tells them apart by tag.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterMakeSureOrder;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.tellerel.aigastronomy.bean.OrderPreOrderBean;
import com.tellerel.aigastronomy.bean.PlaceOrderBean;
import com.tellerel.aigastronomy.widght.DialogSelectYouHui;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.List;

/**
 * 确认订单
 */
public class ActivityMakeSureOrder extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.innerLv)
    InnerListView innerLv;
    @BindView(R.id.llPeiSong)
    LinearLayout llPeiSong;
    @BindView(R.id.tvPeiSong)
    TextView tvPeiSong;
    @BindView(R.id.tvGoodsCunt)
    TextView tvGoodsCunt;
    @BindView(R.id.llYouHui)
    LinearLayout llYouHui;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvYouHui)
    TextView tvYouHui;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvOK)
    TextView tvOK;
    /**
     * type, count and spec_id come from the launching intent and are passed unchanged to both the
     * pre-order and the place-order requests.
     */
    String type = "";
    String count = "";
    String spec_id = "";
    /**
     * address_id and voucher_id start empty and are filled by the pre-order response or by the
     * user's later choices; an empty voucher_id is still sent when placing the order.
     */
    String address_id = "";
    String voucher_id = "";
    /**
     * Stays null until a successful pre-order response carries vouchers; showVoucherDialog and
     * sumPrice both check for that.
     */
    List<OrderPreOrderBean.DataBean.VoucherBean> voucherBeanList;
    /**
     * First element of the pre-order data; commitOrder refuses to submit while it is still null.
     */
    OrderPreOrderBean.DataBean dataBean;
    /**
     * Built on the first voucher tap and reused on later taps.
     */
    DialogSelectYouHui dialogSelectYouHui;
    /**
     * Products total plus postage, before any voucher; sumPrice subtracts the selected voucher
     * only in the displayed text, so this field never holds the discounted amount.
     */
    double sumPrice = 0.00;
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
            // Closes the loading dialog before branching, so it goes away for both OK and error
            // results.
            hideLoadingDlg();
            if (res.isOK()) {
                // The tag names which request answered: the pre-order lookup from onCreate or the
                // order submission from commitOrder.
                if (tag.equals("orderPreOrder")) {
                    OrderPreOrderBean orderPreOrderBean = (OrderPreOrderBean) res;
                    if (orderPreOrderBean != null && orderPreOrderBean.getData() != null && orderPreOrderBean.getData().size() > 0) {
                        dataBean = orderPreOrderBean.getData().get(0);
                        tvPeiSong.setText("快递 ¥ " + dataBean.getPostage());
                        tvGoodsCunt.setText("共" + dataBean.getTotalCount() + "件商品（含运费）");
                        // Example: products 58.5 and postage 10 give 68.5, shown in both price
                        // views until a voucher is subtracted.
                        sumPrice = dataBean.getProductTotalPrice() + dataBean.getPostage();
                        tvPrice.setText("¥ " + sumPrice);
                        tvTotalPrice.setText("¥ " + sumPrice);
                        // The address is only filled when the server returns one; otherwise
                        // address_id stays empty and commitOrder asks the user to choose an
                        // address.
                        if (dataBean.getAddress() != null) {
                            address_id = dataBean.getAddress().getAddress_id();
                            tvName.setText("收货人：" + dataBean.getAddress().getName());
                            tvPhone.setText(dataBean.getAddress().getMobile());
                            tvAddress.setText("收货地址：" + dataBean.getAddress().getProvince() + dataBean.getAddress().getCity() + dataBean.getAddress().getCountry() + dataBean.getAddress().getDetail());
                        }
                        if (dataBean.getProducts() != null) {
                            innerLv.setAdapter(new AdapterMakeSureOrder(dataBean.getProducts(), _activity, ac));
                        }
                        if (dataBean.getVoucher() != null) {
                            voucherBeanList = dataBean.getVoucher();
                            // The first voucher is preselected and subtracted at once; an empty
                            // list leaves voucher_id empty and the price unchanged.
                            if (voucherBeanList.size() > 0) {
                                tvYouHui.setText(voucherBeanList.get(0).getName() + "(¥" + voucherBeanList.get(0).getMoney() + ")");
                                voucher_id = voucherBeanList.get(0).getVoucher_id();
                                sumPrice();
                            }
                        }
                    }
                } else if (tag.equals("placeOrder")) {
                    PlaceOrderBean placeOrderBean = (PlaceOrderBean) res;
                    if (placeOrderBean != null && placeOrderBean.getData() != null && placeOrderBean.getData().size() > 0) {
                        Bundle bundle = new Bundle();
                        // The payment screen receives the returned pay_sn and money under the keys
                        // pay_sn and price; this screen then finishes, so it is no longer on the
                        // back stack.
                        bundle.putString("pay_sn", placeOrderBean.getData().get(0).getPay_sn());
                        bundle.putString("price", placeOrderBean.getData().get(0).getMoney());
                        UIHelper.jump(_activity, ActivityPayType.class, bundle);
                        finish();
                    }
                }
            } else {
                // Any non-OK result, for either tag, shows the server's own message.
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
        setContentView(R.layout.activity_makesureorder);
        ButterKnife.bind(this);
        topbar.setTitle("确认订单");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        type = getIntent().getStringExtra("type");
        count = getIntent().getStringExtra("count");
        spec_id = getIntent().getStringExtra("spec_id");
        // The pre-order request is sent once per creation, and its result arrives in the callback
        // under the tag orderPreOrder.
        AppUtil.getApiClient(ac).orderPreOrder(type, count, spec_id, callback);
    }

    @OnClick({R.id.llAddress, R.id.llPeiSong, R.id.llYouHui, R.id.tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAddress:
                // Request code 1001 must match the case handled in onActivityResult.
                UIHelper.jumpForResult(_activity, ActivitySelectAddressList.class, 1001);
                break;
            case R.id.llYouHui:
                showVoucherDialog();
                break;
            case R.id.tvOK:
                commitOrder();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, which leaves the current address
        // untouched; the chosen address comes back as the serializable extra bean.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    AddressListBean.DataBean.ListBean listBean = (AddressListBean.DataBean.ListBean) data.getSerializableExtra("bean");
                    if (listBean != null) {
                        address_id = listBean.getAddress_id();
                        tvName.setText("收货人：" + listBean.getName());
                        tvPhone.setText(listBean.getMobile());
                        tvAddress.setText("收货地址：" + listBean.getProvince() + listBean.getCity() + listBean.getCountry() + listBean.getDetail());
                    }
                    break;
            }
        }
    }

    private void showVoucherDialog() {
        // A null list (no response yet) and an empty list both show the same toast, and no dialog
        // opens.
        if (voucherBeanList == null) {
            RxToast.error(_activity, "没有查询到优惠券").show();
            return;
        } else if (voucherBeanList.size() == 0) {
            RxToast.error(_activity, "没有查询到优惠券").show();
            return;
        }
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void doNext(int positon, String text) {
                // The dialog reports the chosen voucher's id as text. The loop finds that voucher
                // to update the label and recompute the displayed total.
                voucher_id = text;
                //切换数据
                for (OrderPreOrderBean.DataBean.VoucherBean b : voucherBeanList) {
                    if (b.getVoucher_id().equals(voucher_id)) {
                        tvYouHui.setText(b.getName() + "(¥" + b.getMoney() + ")");
                        //切换金额
                        sumPrice();
                    }
                }
            }
        };
        // Because the dialog is created only once, it keeps the list and the selected id it was
        // given on the first open.
        if (dialogSelectYouHui == null)
            dialogSelectYouHui = new DialogSelectYouHui(_activity, voucherBeanList, "优惠券", voucher_id, listener);
        dialogSelectYouHui.show();
    }

    /**
     * Finds the voucher whose id equals voucher_id and parses its money as an integer, treating
     * null money as 0. Example: sumPrice 68.5 and money "10" display ¥ 58.5. If no voucher
     * matches, money stays 0 and the full price is shown.
     */
    private void sumPrice() {
        if (voucherBeanList != null) {
            double money = 0;
            for (OrderPreOrderBean.DataBean.VoucherBean b : voucherBeanList) {
                if (b.getVoucher_id().equals(voucher_id)) {
                    money = Integer.parseInt(b.getMoney() == null ? "0" : b.getMoney());
                }
            }
            tvPrice.setText("¥ " + (sumPrice - money));
            tvTotalPrice.setText("¥ " + (sumPrice - money));
        }
    }

    /**
     * The checks run in this order: address, type, then pre-order data. The first one that fails
     * shows a toast and stops the submission.
     */
    private void commitOrder() {
        if (TextUtils.isEmpty(address_id)) {
            RxToast.error(_activity, "请选择收货地址").show();
            return;
        }
        if (TextUtils.isEmpty(type)) {
            RxToast.error(_activity, "订单数据错误").show();
            return;
        }
        if (dataBean == null) {
            RxToast.error(_activity, "订单数据错误").show();
            return;
        }
        // The remark is read at tap time. The response comes back to the shared callback under the
        // tag placeOrder.
        AppUtil.getApiClient(ac).placeOrder(address_id, voucher_id, type, count, spec_id, etRemark.getText().toString(), callback);
    }
}
