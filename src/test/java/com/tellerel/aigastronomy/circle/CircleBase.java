/*
 * Static helpers shared by the food-circle tests on top of ServerTestBase: opening the logged-in
 * feed, waiting for a toast text, pressing the top bar's send control, and checking which screen
 * an activity started.
 */
package com.tellerel.aigastronomy.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityMain;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Helpers of the food-circle tests: the feed of the main screen, toasts, the send button, started screens. */
abstract class CircleBase extends ServerTestBase {

    /**
     * Logs in before opening ActivityMain, so the feed loads for a signed-in user, and returns
     * only once the adapter holds at least one row.
     */
    static ListView feed() throws Exception {
        login();
        ListView lv = open(ActivityMain.class, null).findViewById(R.id.listView);
        await(() -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    static void toast(String s) {
        // The condition compares against the latest toast only, so an equal text left over from an
        // earlier step also satisfies it; callers reset toasts where that matters.
        await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The send control is found by position, as child index 3 of the top bar, so this breaks if
     * that layout's child order changes.
     */
    static void send(Activity a) {
        ((ViewGroup) a.findViewById(R.id.topbar)).getChildAt(3).performClick();
    }

    static Intent next(Activity a, Class<?> c) {
        Intent i = awaitStarted(a);
        // The started intent must name exactly class c, so a start of some other screen fails here
        // rather than in a later step.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static Intent next(View v, Class<?> c) {
        // The view's context must be the Activity itself, or this cast throws; feed rows and
        // dialogs built on an activity context satisfy that.
        return next((Activity) v.getContext(), c);
    }
}
