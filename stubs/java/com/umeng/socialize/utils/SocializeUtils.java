// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Dialog helper.
 */
public class SocializeUtils {

    /**
     * Dismisses the dialog when it is showing; never throws.
     */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
            // the window may already be gone
        }
    }
}
