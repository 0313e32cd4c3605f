package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive ignores the intent, so this broadcast has no effect.
 */
public class BroadcastLoginout extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
