/*
 * Fills one row of the address picker from an AddressListBean list entry and makes the whole row
 * hand that entry back to the screen that opened the picker. Name and phone show as they are, the
 * address is joined from its parts, and a label marks the default address.
 */
package com.tellerel.aigastronomy.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.bean.AddressListBean;
import com.midian.base.view.BaseTpl;

/**
 * Row of the address picker. Tapping it returns the address as "bean" with RESULT_OK and closes
 * the picker.
 */
public class ActivitySelectAddressListTpl extends BaseTpl<AddressListBean.DataBean.ListBean> {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDefault)
    TextView tvDefault;

    public ActivitySelectAddressListTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_selectaddresslist;
    }

    @Override
    public void setBean(final AddressListBean.DataBean.ListBean bean, int position) {
        if (bean != null) {
            tvName.setText(bean.getName() == null ? "" : bean.getName());
            tvPhone.setText(bean.getMobile() == null ? "" : bean.getMobile());
            // The parts are joined with no separator, and a null part counts as "". For example,
            // province "P", city "C", country null and detail "D" give "PCD".
            tvAddress.setText((bean.getProvince() == null ? "" : bean.getProvince())
                    + (bean.getCity() == null ? "" : bean.getCity())
                    + (bean.getCountry() == null ? "" : bean.getCountry())
                    + (bean.getDetail() == null ? "" : bean.getDetail()));
            // Only isdefault equal to 1 shows the label; any other value hides it.
            tvDefault.setVisibility(bean.getIsdefault() == 1 ? View.VISIBLE : View.GONE);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The caller reads the picked entry from the "bean" extra of the result
                    // intent. This putExtra overload requires the bean to be Parcelable or
                    // Serializable.
                    intent.putExtra("bean", bean);
                    _activity.setResult(Activity.RESULT_OK, intent);
                    // setResult runs before finish so the result is in place when the picker
                    // closes.
                    _activity.finish();
                }
            });
        }
    }
}
