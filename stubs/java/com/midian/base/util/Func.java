// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.util;

import android.content.Context;

/** Unit conversion. */
public class Func {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
