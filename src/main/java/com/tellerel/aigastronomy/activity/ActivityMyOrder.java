package com.tellerel.aigastronomy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.broadcast.OrderListRefreshBroadCast;
import com.tellerel.aigastronomy.data.FragmentOrderData;
import com.tellerel.aigastronomy.tpl.FragmentOrderTpl;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;

/**
 * 我的订单: one tab per order status, each listing FragmentOrderData rows with FragmentOrderTpl.
 * The list reloads on the OrderListRefreshBroadCast action and on coming back to this screen.
 */
public class ActivityMyOrder extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Tab → status sent to orderList: "" all, 0 待付款, 1 待发货 (paid), 2 待收货 (shipped), 3 已完成.
     */
    private static final int[] TABS = {R.id.rbAll, R.id.rbUnpaid, R.id.rbPaid, R.id.rbSent, R.id.rbDone};
    private static final String[] STATUS = {"", "0", "1", "2", "3"};

    ListViewHelper listViewHelper;

    OrderListRefreshBroadCast receiver = new OrderListRefreshBroadCast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            if (listViewHelper != null) {
                listViewHelper.refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        topbar.setTitle("我的订单");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        // A new helper takes over the list for this status; rows get this helper.
                        listViewHelper = new ListViewHelper(_activity, listView, new FragmentOrderData(_activity, STATUS[i]), FragmentOrderTpl.class);
                        listViewHelper.refresh();
                    }
                }
            }
        });
        radioGroup.check(R.id.rbAll);

        registerReceiver(receiver, new IntentFilter("android.intent.action.OrderListRefreshBroadCast"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from order detail, payment or review: the order may have changed.
        if (listViewHelper != null) {
            listViewHelper.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
