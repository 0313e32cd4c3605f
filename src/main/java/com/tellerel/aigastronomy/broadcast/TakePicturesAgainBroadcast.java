package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TakePicturesAgainBroadcast extends BroadcastReceiver {

    /**
     * Does nothing itself: ActivityMain registers a subclass that overrides onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
