// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Holds the application context and starts the "get code" countdown.
 */
public class RxUtils {

    private static Context context;

    /**
     * Stores the application context (the one-argument toasts use it) and starts tracking the open
     * activities for {@link RxActivityUtils#skipActivityAndFinishAll}.
     */
    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (context instanceof Application) {
            RxActivityUtils.track((Application) context);
        }
    }

    /**
     * The context given to {@link #init}, or null before it.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Disables the view and shows the seconds left every interval. When the time is up the view is
     * enabled again and shows finishText.
     */
    public static void countDown(final TextView textView, long waitTime, long interval, final String finishText) {
        if (textView == null) {
            return;
        }
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(finishText);
            }
        }.start();
    }
}
