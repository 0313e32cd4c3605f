/*
 * Loads one order by the id passed in the launching intent, then shows its status, logistics,
 * address, goods, prices and times. onCreate binds the views and sends the orderDetail request.
 * The shared callback takes the first entry of the returned data list and sets each action
 * button's visibility from that entry's order state. It also keeps the entry in dataBean, which
 * the refund click hands to the refund screen, so that screen only gets an order after a
 * successful response.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.adapter.AdapterOrderDetailGoods;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderDetailBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

/**
 * 订单详情
 */
public class ActivityOrderDetail extends BaseActivity {

    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvStatus)
    TextView tvStatus;//订单状态
    @BindView(R.id.tvLogistics)
    TextView tvLogistics;//物流信息
    @BindView(R.id.llLogistics)
    LinearLayout llLogistics;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvDeliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvRemark)
    TextView tvRemark;//备注
    @BindView(R.id.tvFreight)
    TextView tvFreight;//运费
    @BindView(R.id.tvVoucherPrice)
    TextView tvVoucherPrice;//代金券减免
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;//总计
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.btnRefund)
    Button btnRefund;
    @BindView(R.id.btnDelivery)
    Button btnDelivery;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnDel)
    Button btnDel;
    @BindView(R.id.btnAppraise)
    Button btnAppraise;
    @BindView(R.id.innerLv)
    InnerListView innerLv;

    private String order_id = "";
    /**
     * Stays null until an orderDetail response with at least one entry arrives; the refund click
     * checks for null before putting it in the bundle.
     */
    private OrderDetailBean.DataBean dataBean;//给退款界面的bean

    /**
     * One callback serves every request this page sends; onApiSuccess tells requests apart by tag,
     * and only the "orderDetail" tag is acted on.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            // The loading dialog is shown on start and on each progress report; success, failure
            // and parse error each hide it again.
            showLoadingDlg();
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            showLoadingDlg();
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            hideLoadingDlg();
            // A response that is not OK shows its server message as an error toast and leaves
            // every view as it was.
            if (res.isOK()) {
                if (tag.equals("orderDetail")) {
                    OrderDetailBean orderDetailBean = (OrderDetailBean) res;
                    // A missing or empty data list leaves the page at its layout defaults; when
                    // several entries arrive, only the first is used.
                    if (orderDetailBean != null && orderDetailBean.getData() != null && orderDetailBean.getData().size() > 0) {
                        OrderDetailBean.DataBean bean = orderDetailBean.getData().get(0);
                        dataBean = bean;//给退款
                        //订单状态 -1取消 0待付款 1已付款 2已发货 3已完成
                        if (bean.getOrder_state().equals("-1")) {
                            tvStatus.setText("取消订单");
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            btnDelivery.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnDel.setVisibility(View.VISIBLE);
                            btnAppraise.setVisibility(View.GONE);
                        } else if (bean.getOrder_state().equals("0")) {
                            tvStatus.setText("待付款");
                            btnCancel.setVisibility(View.VISIBLE);
                            btnPay.setVisibility(View.VISIBLE);
                            btnDelivery.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnDel.setVisibility(View.GONE);
                            btnAppraise.setVisibility(View.GONE);
                        } else if (bean.getOrder_state().equals("1")) {
                            tvStatus.setText("已付款");
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            btnDelivery.setVisibility(View.VISIBLE);
                            btnConfirm.setVisibility(View.GONE);
                            btnDel.setVisibility(View.GONE);
                            btnAppraise.setVisibility(View.GONE);
                        } else if (bean.getOrder_state().equals("2")) {
                            tvStatus.setText("已发货");
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            btnDelivery.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.VISIBLE);
                            btnDel.setVisibility(View.GONE);
                            btnAppraise.setVisibility(View.GONE);
                        } else if (bean.getOrder_state().equals("3")) {
                            tvStatus.setText("已完成");
                            btnCancel.setVisibility(View.GONE);
                            btnPay.setVisibility(View.GONE);
                            btnDelivery.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);
                            btnDel.setVisibility(View.VISIBLE);
                            btnAppraise.setVisibility(View.VISIBLE);
                        }

                        // Logistics text appears only for shipped or finished orders that carry
                        // both an express type and an express number; if either is empty the view
                        // is hidden.
                        if (bean.getOrder_state().equals("2") || bean.getOrder_state().equals("3")) {
                            if (TextUtils.isEmpty(bean.getExpress_type()) || TextUtils.isEmpty(bean.getExpress_num())) {
                                tvLogistics.setVisibility(View.GONE);
                            } else {
                                tvLogistics.setVisibility(View.VISIBLE);
                                // Joins the express type and the number with a label between them,
                                // e.g. type "X" and number "123" give "X" + label + "123".
                                tvLogistics.setText(bean.getExpress_type() + "，快递号：" + bean.getExpress_num());
                            }
                        } else {
                            tvLogistics.setVisibility(View.GONE);
                        }

                        //退款申请    已付款   退款按钮显示,已发货显示退款按钮
                        if (bean.getOrder_state().equals("1") || bean.getOrder_state().equals("2")) {
                            if (bean.getRefund() != null) {
                                btnRefund.setVisibility(View.GONE);
                            } else {
                                btnRefund.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btnRefund.setVisibility(View.GONE);
                        }

                        // Without an address the name, address and phone views keep their layout
                        // text; the four address parts are joined with no separator.
                        if (bean.getAddress() != null) {
                            tvName.setText("收货人：" + (bean.getAddress().getName() == null ? "" : bean.getAddress().getName()));
                            tvAddress.setText("收货地址：" + bean.getAddress().getProvince() + bean.getAddress().getCity() + bean.getAddress().getCountry() + bean.getAddress().getDetail());
                            tvPhone.setText(bean.getAddress().getMobile() == null ? "" : bean.getAddress().getMobile());
                        }

                        if (bean.getGoods() != null) {
                            // A new adapter is built from the goods list on every response,
                            // replacing any earlier one.
                            innerLv.setAdapter(new AdapterOrderDetailGoods(bean.getGoods(), _activity, ac));
                        }


                        // Each amount gets a currency prefix, and a null value leaves only the
                        // prefix, e.g. null postage shows just "¥" and null deduction shows "-¥".
                        tvFreight.setText("¥" + (bean.getPostage() == null ? "" : bean.getPostage()));
                        tvVoucherPrice.setText("-¥" + (bean.getVoucher_deduction() == null ? "" : bean.getVoucher_deduction()));

                        // The paid price, not a sum of the lines above, is what the total shows.
                        tvTotalPrice.setText("¥" + (bean.getPaid_price() == null ? "" : bean.getPaid_price()));
                        tvRemark.setText(bean.getRemarks() == null ? "" : bean.getRemarks());
                        tvOrderCode.setText("订单编号：" + (bean.getOrder_sn() == null ? "" : bean.getOrder_sn()));
                        tvCreateTime.setText("创建时间：" + (bean.getCreate_time() == null ? "" : bean.getCreate_time()));
                        tvPayTime.setText("付款时间：" + (bean.getPay_time() == null ? "" : bean.getPay_time()));
                        tvDeliveryTime.setText("发货时间：" + (bean.getSent_time() == null ? "" : bean.getSent_time()));
                    }
                }
            } else {
                // A response that is not OK shows the message the server sent with it.
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            hideLoadingDlg();
            // Network failures show one fixed toast, whatever the error number or message.
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            hideLoadingDlg();
            // A response that could not be parsed gets its own fixed toast.
            RxToast.error(_activity, "数据异常").show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);

        topbar.setTitle("订单详情");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        // The id comes from the "order_id" extra; the request is sent at once, so the page stays
        // at its layout defaults until the callback fills it.
        order_id = getIntent().getStringExtra("order_id");
        AppUtil.getApiClient(ac).orderDetail(order_id, callback);
    }


    /**
     * Only the refund id has a case here; it puts dataBean under the key "bean" when loaded, and
     * otherwise opens the refund screen with an empty bundle.
     */
    @OnClick({R.id.btnRefund, R.id.btnCancel, R.id.btnPay, R.id.btnDelivery, R.id.btnConfirm, R.id.btnDel, R.id.btnAppraise, R.id.llButtons})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnRefund://退款
                if (dataBean != null) {
                    bundle.putSerializable("bean", dataBean);
                }
                UIHelper.jump(_activity, ActivityRefunds.class, bundle);
                break;
        }
    }
}
