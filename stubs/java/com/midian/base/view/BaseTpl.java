// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.midian.base.app.AppContext;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;

/**
 * A list row: inflates getLayoutId() into itself (the inflated view is root), then calls
 * initView(); the list calls setBean for the item it shows.
 */
public abstract class BaseTpl<T> extends LinearLayout {
    public Activity _activity;
    public AppContext ac;
    public View root;
    public ListViewHelper listViewHelper;

    public BaseTpl(Context context) {
        super(context);
        setOrientation(VERTICAL);
        _activity = context instanceof Activity ? (Activity) context : null;
        ac = (AppContext) context.getApplicationContext();
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        root = getChildAt(0);
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    public abstract void setBean(T bean, int position);
}
