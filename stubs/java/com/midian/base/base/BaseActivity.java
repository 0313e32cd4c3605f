// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.midian.base.app.AppContext;
import com.midian.base.app.AppManager;

/** Base of the app's activities: ac, _activity, mBundle (the intent extras) and a loading dialog. */
public class BaseActivity extends FragmentActivity {
    public AppContext ac;
    public Activity _activity;
    public Bundle mBundle;
    private ProgressDialog loadingDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        ac = (AppContext) getApplication();
        mBundle = getIntent().getExtras();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDlg();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Shows the modal loading dialog; calling it again while shown does nothing. */
    public void showLoadingDlg() {
        if (isFinishing()) {
            return;
        }
        if (loadingDlg == null) {
            loadingDlg = new ProgressDialog(this);
            loadingDlg.setMessage("加载中...");
            loadingDlg.setCanceledOnTouchOutside(false);
        }
        if (!loadingDlg.isShowing()) {
            loadingDlg.show();
        }
    }

    public void hideLoadingDlg() {
        if (loadingDlg != null && loadingDlg.isShowing()) {
            try {
                loadingDlg.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone
            }
        }
    }
}
