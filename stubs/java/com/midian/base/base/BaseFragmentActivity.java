// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/** A BaseActivity that also keeps its support FragmentManager in fm. */
public class BaseFragmentActivity extends BaseActivity {
    public FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
    }
}
