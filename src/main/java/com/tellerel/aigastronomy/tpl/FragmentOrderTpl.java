/*
 * Binds one row of the user's order list: it shows the order number, a status label, the goods,
 * the item count and the paid total, and picks which action buttons appear from the order state
 * string. Cancel, delete and confirm-receipt call the API client with the order id and share one
 * callback. That callback uses the request tag to choose a success toast, then refreshes the list
 * through the inherited helper. Detail, appraise and pay instead open other screens with a Bundle
 * of ids. The host activity is kept in initView so the callback can show and hide its loading
 * dialog.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsComments;
import com.tellerel.aigastronomy.activity.ActivityMyOrder;
import com.tellerel.aigastronomy.activity.ActivityOrderDetail;
import com.tellerel.aigastronomy.activity.ActivityPayType;
import com.tellerel.aigastronomy.adapter.AdapterOrderListGoods;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderListBean;
import com.tellerel.aigastronomy.widght.InnerListView;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class FragmentOrderTpl extends BaseTpl<OrderListBean.DataBean.ListBean> {
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.innerLv)
    InnerListView innerLv;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.tvGoodsCount)
    TextView tvGoodsCount;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.llGoodsTotal)
    LinearLayout llGoodsTotal;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.btnDelivery)
    Button btnDelivery;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnDel)
    Button btnDel;
    @BindView(R.id.btnAppraise)
    Button btnAppraise;
    @BindView(R.id.btnDetail)
    Button btnDetail;

    /**
     * Host activity cast to the order screen in initView; it is used only to show and hide the
     * loading dialog, and the callback checks it for null before each use.
     */
    ActivityMyOrder activityMyOrder;

    public FragmentOrderTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Keeps the host as the order screen so the shared callback can reach its loading dialog.
        activityMyOrder = (ActivityMyOrder) _activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragment_order;
    }

    @Override
    public void setBean(final OrderListBean.DataBean.ListBean bean, int position) {
        if (null != bean) {
            // One Bundle per bind is shared by the root and button handlers; each handler puts the
            // keys its target screen reads just before jumping.
            final Bundle bundle = new Bundle();
            // Tapping anywhere on the row opens the order detail screen, the same target as the
            // detail button.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("order_id", bean.getOrder_id());
                    UIHelper.jump(_activity, ActivityOrderDetail.class, bundle);
                }
            });

            tvOrderCode.setText(null == bean.getOrder_sn() ? "" : bean.getOrder_sn());
            // Order state is compared as a string, and each branch sets the label and all seven
            // buttons, so a row's buttons depend only on its current state. In every branch shown,
            // the delivery button stays hidden and the detail button stays visible. For example,
            // state "0" (awaiting payment) shows cancel and pay, state "2" (shipped) shows confirm
            // receipt, and "-1" (cancelled) shows delete.
            if (bean.getOrder_state().equals("-1")) {
                tvStatus.setText("取消订单");
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnDel.setVisibility(View.VISIBLE);
                btnAppraise.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_state().equals("0")) {
                tvStatus.setText("待付款");
                btnCancel.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnDel.setVisibility(View.GONE);
                btnAppraise.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_state().equals("1")) {
                tvStatus.setText("已付款");
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnDel.setVisibility(View.GONE);
                btnAppraise.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_state().equals("2")) {
                tvStatus.setText("已发货");
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                btnAppraise.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_state().equals("3")) {
                tvStatus.setText("已完成");
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnDel.setVisibility(View.VISIBLE);
                // A completed order offers appraisal only while iscomment is "0"; any other value
                // hides the button.
                if (bean.getIscomment().equals("0")) {
                    btnAppraise.setVisibility(View.VISIBLE);
                } else {
                    btnAppraise.setVisibility(View.GONE);
                }
                btnDetail.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_state().equals("4")) {
                tvStatus.setText("退货");
                btnCancel.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                btnDelivery.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.GONE);
                btnDel.setVisibility(View.VISIBLE);
                btnAppraise.setVisibility(View.GONE);
                btnDetail.setVisibility(View.VISIBLE);
            }

            // For total_count 3 and paid_price 25.00 this shows 共3件商品  合计： followed by ¥ 25.00,
            // with both values concatenated exactly as returned.
            tvGoodsCount.setText("共" + bean.getTotal_count() + "件商品  合计：");
            tvTotalPrice.setText("¥ " + bean.getPaid_price());

            // The goods adapter is rebuilt on every bind, and only when the order carries a goods
            // list.
            if (null != bean.getGoods()) {
                innerLv.setAdapter(new AdapterOrderListGoods(bean.getGoods(), _activity, ac));
            }

            //订单详情
            btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("order_id", bean.getOrder_id());
                    UIHelper.jump(_activity, ActivityOrderDetail.class, bundle);
                }
            });

            //取消订单
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel, delete and confirm all use the shared callback below; the request
                    // tag, not the button, decides which success message is shown.
                    AppUtil.getApiClient(ac).orderCancel(bean.getOrder_id(), callback);
                }
            });

            //删除订单
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.getApiClient(ac).orderDel(bean.getOrder_id(), callback);
                }
            });

            //确认收货
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.getApiClient(ac).orderReceive(bean.getOrder_id(), callback);
                }
            });

            //商品评价
            btnAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle.putString("order_id", bean.getOrder_id());
                    UIHelper.jump(_activity, ActivityGoodsComments.class, bundle);
                }
            });

            //付款
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The payment screen receives the pay serial number and the paid price rather
                    // than the order id.
                    bundle.putString("pay_sn", bean.getPay_sn());
                    bundle.putString("price", bean.getPaid_price());
                    UIHelper.jump(_activity, ActivityPayType.class, bundle);
                }
            });
        }
    }

    /**
     * Shared callback for the three order-changing requests. Start and progress both show the
     * loading dialog, and every completion path (success, failure, parse error) hides it before
     * showing a toast.
     */
    ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if (null != activityMyOrder) {
                activityMyOrder.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if (null != activityMyOrder) {
                activityMyOrder.showLoadingDlg();
            }
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (null != activityMyOrder) {
                activityMyOrder.hideLoadingDlg();
            }
            // On an OK result with an unrecognised tag, nothing is shown and the list is not
            // refreshed; a non-OK result shows the server's message.
            if (res.isOK()) {
                if (tag.equals("orderCancel")) {
                    RxToast.success(_activity, "取消订单成功").show();
                    // Reloads the list through the inherited helper so the changed order is
                    // redrawn with its new state and buttons.
                    listViewHelper.refresh();
                } else if (tag.equals("orderDel")) {
                    RxToast.success(_activity, "删除订单成功").show();
                    listViewHelper.refresh();
                } else if (tag.equals("orderReceive")) {
                    RxToast.success(_activity, "已确认收货").show();
                    listViewHelper.refresh();
                }
            } else {
                RxToast.error(_activity, res.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if (null != activityMyOrder) {
                activityMyOrder.hideLoadingDlg();
            }
            RxToast.error(_activity, "网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if (null != activityMyOrder) {
                activityMyOrder.hideLoadingDlg();
            }
            RxToast.error(_activity, "数据异常").show();
        }
    };
}
