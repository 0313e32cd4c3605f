package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播订单界面 刷新数据
 */

public class OrderListRefreshBroadCast extends BroadcastReceiver {

    /**
     * onReceive ignores the intent, so receiving this triggers nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
