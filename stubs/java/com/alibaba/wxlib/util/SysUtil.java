// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Process checks. The stand-in runs no separate TCMS service process.
 */
public class SysUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Always false: the stand-in starts no TCMS service process.
     */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    /**
     * True unless the current process is known to be a secondary one ("package:name").
     */
    public static boolean isMainProcess() {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                name = Application.getProcessName();
            } catch (RuntimeException ignored) {
                // unknown: treated as the main process
            }
        }
        return name == null || !name.contains(":");
    }
}
