// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools.view;

import android.content.Context;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.vondear.rxtools.RxUtils;

/**
 * Success, error and info toasts. The two-argument forms build the toast for the caller to show;
 * the one-argument forms show it at once with the context given to RxUtils.init.
 */
public class RxToast {

    public static Toast success(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static void success(String message) {
        show(message);
    }

    public static void error(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    private static void show(String message) {
        Context context = RxUtils.getContext();
        if (context == null) {
            LogUtils.e("RxToast before RxUtils.init: " + message);
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
