/*
 * Shows one coupon that can be claimed: its deduction amount, name and validity length. Tapping
 * the row sends a claim request with the coupon id. The callback drives the loading dialog of the
 * host ActivityCoupons and reports the outcome by toast. Only a successful claim refreshes the
 * list; failures leave it unchanged.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityCoupons;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.CouponSystemListBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.bean.NetResult;
import com.midian.base.view.BaseTpl;
import com.vondear.rxtools.view.RxToast;

public class FragmentCouponsSystemTpl extends BaseTpl<CouponSystemListBean.DataBean.ListBean> {
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvResult)
    TextView tvResult;
    /**
     * Set in initView by casting the host activity, which must be ActivityCoupons or the cast
     * throws; every callback method checks it for null.
     */
    ActivityCoupons activityCoupons;

    public FragmentCouponsSystemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        activityCoupons=(ActivityCoupons)_activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragment_coupons_system;
    }

    @Override
    public void setBean(final CouponSystemListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            // The deduction amount is prefixed with the yuan sign, e.g. 5 shows as ¥5.
            tvPrice.setText("¥"+bean.getDeduction());
            tvName.setText(bean.getName());
            // The day count is wrapped in the "valid for … days" text, e.g. 30 yields 有效时间30天.
            tvTime.setText("有效时间"+bean.getUseful_day()+"天");
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is the tap target; each tap sends a new claim request.
                    AppUtil.getApiClient(ac).get_coupon(bean.getId(),callback);
                }
            });
        }
    }

    ApiCallback callback=new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
            if(activityCoupons!=null){
                activityCoupons.showLoadingDlg();
            }
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
            if(activityCoupons!=null){
                activityCoupons.showLoadingDlg();
            }
        }

        @Override
        public void onApiSuccess(NetResult result, String tag) {
            if(activityCoupons!=null){
                activityCoupons.hideLoadingDlg();
            }
            // On success a toast confirms the claim, then the list is reloaded so it shows the
            // server's current coupons.
            if(result.isOK()){
                RxToast.success(_activity,"领取成功").show();
                listViewHelper.refresh();
            }else {
                // A rejected claim shows the server's own message.
                RxToast.error(_activity,result.getMessage()).show();
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            if(activityCoupons!=null){
                activityCoupons.hideLoadingDlg();
            }
            // Network and parse failures only hide the dialog and toast a fixed message; unlike
            // the success path, no refresh follows.
            RxToast.error(_activity,"网络异常").show();
        }

        @Override
        public void onParseError(String tag) {
            if(activityCoupons!=null){
                activityCoupons.hideLoadingDlg();
            }
            RxToast.error(_activity,"数据异常").show();
        }
    };
}
