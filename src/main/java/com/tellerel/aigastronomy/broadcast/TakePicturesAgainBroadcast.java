package com.tellerel.aigastronomy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TakePicturesAgainBroadcast extends BroadcastReceiver {

    /**
     * onReceive ignores the intent, so this broadcast has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
