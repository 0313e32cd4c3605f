// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.util;

import android.animation.ObjectAnimator;
import android.view.View;

/** Small view animations. */
public class AnimatorUtils {

    /** Shakes the view sideways, to point at an invalid input. */
    public static void onVibrationView(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(500).start();
    }
}
