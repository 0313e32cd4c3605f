// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.apkfuns.logutils.LogUtils;

/**
 * Phone actions.
 */
public class RxDeviceUtils {

    /**
     * Calls the number (ACTION_CALL) when the app holds CALL_PHONE, otherwise opens the dialler
     * with it (ACTION_DIAL).
     */
    public static void callPhone(Context context, String phoneNumber) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim()));
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.e("callPhone: " + e);
        }
    }
}
