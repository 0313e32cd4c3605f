package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 修改个人资料界面
 */

public class PersonalInfoRefreshBroadCast extends BroadcastReceiver {

    /**
     * Does nothing itself: FragmentMine registers a subclass that overrides onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
