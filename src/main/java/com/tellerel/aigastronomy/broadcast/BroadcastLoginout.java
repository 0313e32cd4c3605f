package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Does nothing itself: ActivityMain registers a subclass that overrides onReceive.
 */
public class BroadcastLoginout extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
