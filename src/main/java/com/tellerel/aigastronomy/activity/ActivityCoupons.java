/*
 * Coupon screen with two tabs over one pull-to-refresh list. Each tab change builds a new
 * ListViewHelper that pairs the list with that tab's data source and row template, then refreshes
 * it, so the list shows the checked tab's data. The "mine" tab is checked after the listener is
 * attached, which triggers the first load.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.data.FragmentCouponsData;
import com.tellerel.aigastronomy.data.FragmentCouponsSystemData;
import com.tellerel.aigastronomy.tpl.FragmentCouponsSystemTpl;
import com.tellerel.aigastronomy.tpl.FragmentCouponsTpl;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;

/**
 * 优惠券: tab "我的优惠券" (FragmentCouponsData/Tpl) and tab "领取优惠券" (FragmentCouponsSystemData/Tpl,
 * a tap claims the coupon).
 */
public class ActivityCoupons extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Replaced on every tab change; it always belongs to the tab currently checked, and the
     * previous helper is dropped.
     */
    ListViewHelper listViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        topbar.setTitle("优惠券");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new helper takes over the list for the chosen tab; rows get this helper.
                if (checkedId == R.id.rbMine) {
                    listViewHelper = new ListViewHelper(_activity, listView, new FragmentCouponsData(_activity), FragmentCouponsTpl.class);
                    // Starts loading the newly chosen tab at once rather than waiting for the user
                    // to pull.
                    listViewHelper.refresh();
                } else if (checkedId == R.id.rbSystem) {
                    listViewHelper = new ListViewHelper(_activity, listView, new FragmentCouponsSystemData(_activity), FragmentCouponsSystemTpl.class);
                    listViewHelper.refresh();
                }
            }
        });
        // Done after the listener is attached so the first tab's helper is created and loaded.
        radioGroup.check(R.id.rbMine);
    }
}
