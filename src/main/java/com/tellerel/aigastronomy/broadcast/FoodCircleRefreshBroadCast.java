package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新美食圈页面
 */

public class FoodCircleRefreshBroadCast extends BroadcastReceiver {

    /**
     * Does nothing itself: FragmentHome registers a subclass that overrides onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
