// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.midian.base.app.AppContext;

/** Base of the app's fragments: _activity and ac, set when attached. */
public class BaseFragment extends Fragment {
    public Activity _activity;
    public AppContext ac;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        ac = (AppContext) context.getApplicationContext();
    }
}
