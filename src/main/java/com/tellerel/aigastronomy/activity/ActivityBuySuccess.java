/*
 * Confirmation screen shown after a payment, with both buttons handled by one click method. One
 * button opens the order list and closes this screen, so pressing Back from the orders does not
 * return here. The other button just closes the screen.
 */
package com.tellerel.aigastronomy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellerel.aigastronomy.R;
import com.midian.base.base.BaseActivity;
import com.midian.base.util.UIHelper;
import com.midian.base.widget.BaseLibTopbarView;

/**
 * 支付成功. Opened without extras after a successful payment; offers the order list or going back.
 */
public class ActivityBuySuccess extends BaseActivity {
    @BindView(R.id.topbar)
    BaseLibTopbarView topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        ButterKnife.bind(this);
        topbar.setTitle("支付成功");
        topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
    }

    @OnClick({R.id.btnOrder, R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrder:
                // Jumping first and finishing second leaves the order list on the stack in place
                // of this screen.
                UIHelper.jump(_activity, ActivityMyOrder.class);
                finish();
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }
}
