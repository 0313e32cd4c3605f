// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class RxTimeUtils {

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * Formats milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String milliseconds2String(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(milliseconds));
    }
}
