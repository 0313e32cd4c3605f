// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midian.base.widget.pulltorefresh.PullToRefreshListView;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataAdapter;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;
import com.midian.base.widget.pulltorefresh.listviewhelper.ListViewHelper;

import java.util.ArrayList;

/**
 * An activity around one list: sets getLayoutId() as content, finds its list (the
 * PullToRefreshListView), fills it from getDataSource() with one getTemplateClass() row per item and
 * loads the first page.
 */
public abstract class BaseListActivity extends BaseActivity {
    public ListViewHelper listViewHelper;
    public ListView listView;

    protected abstract int getLayoutId();

    protected abstract IDataSource<ArrayList> getDataSource();

    protected abstract Class getTemplateClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        View content = getWindow().getDecorView();
        listView = findListView(content, PullToRefreshListView.class);
        if (listView == null) {
            listView = findListView(content, ListView.class);
        }
        if (listView == null) {
            throw new IllegalStateException("the layout of " + getClass().getName() + " holds no list");
        }
        listViewHelper = new ListViewHelper(this, listView, getDataSource(), getTemplateClass());
        listViewHelper.refresh();
    }

    /** Called on the main thread after each refresh, once the adapter holds the new rows (result null on failure). */
    public void onEndRefresh(IDataAdapter adapter, Object result) {
    }

    private static ListView findListView(View v, Class<? extends ListView> type) {
        if (type.isInstance(v)) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findListView(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
