package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播订单界面 刷新数据
 */

public class OrderListRefreshBroadCast extends BroadcastReceiver {

    /**
     * Does nothing itself: ActivityMyOrder registers a subclass that overrides onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
