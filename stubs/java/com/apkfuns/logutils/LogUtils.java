// Stand-in for LogUtils (com.apkfuns.logutils): a small working replacement written from this app's callers.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs any value (null included) to logcat under the tag "LogUtils".
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    private static String text(Object msg) {
        if (msg instanceof Object[]) {
            return Arrays.deepToString((Object[]) msg);
        }
        return String.valueOf(msg);
    }
}
