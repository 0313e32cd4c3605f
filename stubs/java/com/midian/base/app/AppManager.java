// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.app;

import android.app.Activity;

import java.util.Stack;

/** The stack of open activities, kept by the base activities. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The most recently started activity still open, or null. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }
}
