/*
 * Builds a refund request for one order: it prefills the paid amount, shows the goods-received
 * choice only for order state 2, and collects the reason text and pictures. Submitting validates
 * in a fixed order (amount present, numeric and within the paid price, received state when shown,
 * reason) and stops with a toast at the first failure. The request goes out through orderRefund;
 * on success the order-list refresh action is broadcast and the screen closes, and a missing bean
 * closes it at once.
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
import com.tellerel.aigastronomy.adapter.AdapterShareFoodCPics;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderDetailBean;
import com.tellerel.aigastronomy.widght.DialogSelectRefundStatus;
import com.tellerel.aigastronomy.widght.InnerGridView;
import com.tellerel.aigastronomy.widght.popwindows.OnItemClickListener;
import com.midian.base.api.ApiCallback;
import com.midian.base.base.BaseActivity;
import com.midian.base.bean.NetResult;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 申请退款/售后 for the order in the "bean" extra (OrderDetailBean.DataBean): amount, reason,
 * pictures and, for a shipped order, whether the goods arrived (DialogSelectRefundStatus).
 */
public class ActivityRefunds extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.llGoodsStatus)
    LinearLayout llGoodsStatus;
    @BindView(R.id.tvGoodsStatus)
    TextView tvGoodsStatus;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.etReason)
    EditText etReason;
    @BindView(R.id.innerGridView)
    InnerGridView innerGridView;

    /**
     * Read on submit for the price limit and the order id; onCreate closes the screen when it is
     * null.
     */
    private OrderDetailBean.DataBean bean;
    /**
     * Picked picture paths with the trailing "" add slot of AdapterShareFoodCPics.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private AdapterShareFoodCPics adapter;
    /**
     * "0" not received, "1" received; stays empty for an order that has not shipped.
     */
    private String is_receive = "";

    /**
     * Only orderRefund uses this callback, so the tag is ignored.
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
                RxToast.success(_activity, "申请成功").show();
                // ActivityMyOrder listens for this action and reloads its order list.
                sendBroadcast(new Intent("android.intent.action.OrderListRefreshBroadCast"));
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
        setContentView(R.layout.activity_refunds);
        ButterKnife.bind(this);
        topbar.setTitle("申请退款");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        // The add slot goes in first; onActivityResult always inserts picks in front of it.
        pics.add("");
        adapter = new AdapterShareFoodCPics(_activity, pics);
        innerGridView.setAdapter(adapter);

        bean = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            // Opened before the order detail had loaded.
            RxToast.error(_activity, "数据异常").show();
            finish();
            return;
        }
        // A null paid price leaves the amount empty for the user to fill in.
        etMoney.setText(bean.getPaid_price() == null ? "" : bean.getPaid_price());
        // Only a shipped order (state 2) asks whether the goods arrived.
        llGoodsStatus.setVisibility("2".equals(bean.getOrder_state()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.llGoodsStatus, R.id.btnOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llGoodsStatus:
                // The current label is passed in along with the two options and the title.
                new DialogSelectRefundStatus(_activity, Arrays.asList("未收到货", "已收到货"), "货物状态",
                        tvGoodsStatus.getText().toString(), new OnItemClickListener() {
                    @Override
                    public void doNext(int positon, String text) {
                        tvGoodsStatus.setText(text);
                        // Any pick other than "已收到货" is coded "0".
                        is_receive = "已收到货".equals(text) ? "1" : "0";
                    }
                }).show();
                break;
            case R.id.btnOK:
                String money = etMoney.getText().toString().trim();
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    RxToast.error(_activity, "请输入退款金额").show();
                    return;
                }
                try {
                    // With a paid price of "50.00", "60" and "0" are both rejected and "50" is
                    // accepted; with no paid price, only the positive check applies.
                    if (Double.parseDouble(money) <= 0 || (bean.getPaid_price() != null
                            && Double.parseDouble(money) > Double.parseDouble(bean.getPaid_price()))) {
                        RxToast.error(_activity, "退款金额不能超过实付金额").show();
                        return;
                    }
                } catch (NumberFormatException e) {
                    RxToast.error(_activity, "请输入正确的退款金额").show();
                    return;
                }
                // Checked only while the row is shown, so for a hidden row is_receive is sent as
                // "".
                if (llGoodsStatus.getVisibility() == View.VISIBLE && TextUtils.isEmpty(is_receive)) {
                    RxToast.error(_activity, "请选择货物状态").show();
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    RxToast.error(_activity, "请输入退款原因").show();
                    return;
                }
                // pics is passed with its trailing "" slot still in it.
                AppUtil.getApiClient(ac).orderRefund(bean.getOrder_id(), money, is_receive, reason, pics, callback);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled album, or a result without data, leaves pics unchanged.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> dataList = data.getStringArrayListExtra("dataList");
            if (dataList != null) {
                for (String pic : dataList) {
                    // Picked pictures go before the trailing "" add slot.
                    if (!pics.contains(pic)) {
                        // pics ["p1", ""] plus picks ["p1", "p2"] gives ["p1", "p2", ""].
                        pics.add(pics.size() - 1, pic);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
