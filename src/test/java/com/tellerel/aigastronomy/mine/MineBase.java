package com.tellerel.aigastronomy.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.fragment.main.FragmentMine;

import static org.junit.Assert.assertTrue;

/** Helpers of the personal-centre tests: the Mine tab, list rows, and clicks on a text. */
abstract class MineBase extends ServerTestBase {

    /** Opens the main screen on the Mine tab and waits for the personal centre to load. */
    static ActivityMain openMine() {
        ActivityMain m = open(ActivityMain.class, null);
        m.findViewById(R.id.rb_mine).performClick();
        await(() -> mine(m) != null && !text(mine(m), R.id.tvName).isEmpty());
        return m;
    }

    /** The Mine tab's view, null until it is shown. */
    static View mine(ActivityMain m) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMine) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits until the screen's list holds n rows and returns row i. */
    static View row(Activity a, int n, int i) {
        ListView list = a.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return row(list, i);
    }

    /** Clicks the first view under root that shows exactly s. */
    static void click(View root, String s) {
        assertTrue(s, clickFirst(root, s));
    }

    private static boolean clickFirst(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickFirst(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }
}
