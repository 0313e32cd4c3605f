// Stand-in for RxTools: a small working replacement written from this app's callers.
package com.vondear.rxtools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a screen and closes the current one, or every open one.
 */
public class RxActivityUtils {

    /** Activities created and not yet destroyed, oldest first. Filled once RxUtils.init ran. */
    private static final List<Activity> activities = new ArrayList<>();
    private static Application tracked;
    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    static void track(Application application) {
        synchronized (activities) {
            if (tracked == application) {
                return;
            }
            if (tracked != null) {
                tracked.unregisterActivityLifecycleCallbacks(callbacks);
            }
            activities.clear();
            tracked = application;
        }
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Starts cls and finishes every open activity, so Back cannot return to any of them.
     */
    public static void skipActivityAndFinishAll(Context context, Class<?> cls) {
        Context from = context != null ? context : RxUtils.getContext();
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (from instanceof Activity && !((Activity) from).isFinishing()) {
            ((Activity) from).finish();
        }
    }

    /**
     * Starts cls and finishes the given activity.
     */
    public static void skipActivityAndFinish(Context context, Class<?> cls) {
        Context from = context != null ? context : RxUtils.getContext();
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, cls);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (from instanceof Activity) {
            ((Activity) from).finish();
        }
    }
}
