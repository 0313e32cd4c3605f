/*
 * Fills one row of the user's coupon list with the name, the validity period, the amount, and a
 * label for expired or used coupons.
 */
package com.tellerel.aigastronomy.tpl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.CouponListBean;
import com.midian.base.view.BaseTpl;

public class FragmentCouponsTpl extends BaseTpl<CouponListBean.DataBean.ListBean> {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvResult)
    TextView tvResult;


    public FragmentCouponsTpl(Context context) {
        super(context);
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fragment_coupons;
    }

    @Override
    public void setBean(CouponListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            tvName.setText(bean.getName());
            // Start and end times are joined with a hyphen exactly as the server sends them.
            tvTime.setText(bean.getStart_time()+"-"+bean.getEnd_time());
            tvPrice.setText("¥"+bean.getMoney());
            // Status -1 sets the expired label and 1 sets the used label; these are the only
            // status values this method checks.
            if(bean.getStatus()==-1){
                tvResult.setText("已过期");
            }else if(bean.getStatus()==1){
                tvResult.setText("已使用");
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
