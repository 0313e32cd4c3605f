// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.widget.pulltorefresh.listviewhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.midian.base.base.BaseListActivity;
import com.midian.base.view.BaseTpl;
import com.midian.base.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fills a ListView from an IDataSource: refresh() loads page 1, reaching the end of the list loads
 * the next page while the source hasMore(). Pages load on a worker thread; the rows are BaseTpl
 * views of the template class, one per item, built with the activity as context.
 */
public class ListViewHelper {
    private static final String TAG = "ListViewHelper";

    public final LoadViewFactory loadViewFactory = new LoadViewFactory();

    private final Activity activity;
    private final IDataSource<ArrayList> dataSource;
    private final TplAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "list-loader");
                t.setDaemon(true);
                return t;
            });
    private int generation;
    private boolean loading;

    public ListViewHelper(Activity activity, ListView listView, IDataSource<ArrayList> dataSource, Class tplClass) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.adapter = new TplAdapter(activity, tplClass, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && adapter.getCount() > 0) {
                    loadMore();
                }
            }
        });
        if (listView instanceof PullToRefreshListView) {
            ((PullToRefreshListView) listView).setOnRefreshListener(this::refresh);
        }
    }

    public TplAdapter getAdapter() {
        return adapter;
    }

    /** Reloads page 1; the rows are replaced, then the activity's onEndRefresh runs. */
    public void refresh() {
        final int gen = ++generation;
        loading = true;
        worker.execute(() -> {
            ArrayList result = null;
            try {
                result = dataSource.refresh();
            } catch (Exception e) {
                Log.w(TAG, "refresh failed", e);
            }
            final ArrayList data = result;
            main.post(() -> {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (data != null) {
                    adapter.notifyDataChanged(data, true);
                }
                if (activity instanceof BaseListActivity) {
                    ((BaseListActivity) activity).onEndRefresh(adapter, data);
                }
            });
        });
    }

    /** Appends the next page, unless a load is running or the source has no more. */
    public void loadMore() {
        if (loading || !dataSource.hasMore()) {
            return;
        }
        final int gen = generation;
        loading = true;
        worker.execute(() -> {
            ArrayList result = null;
            try {
                result = dataSource.loadMore();
            } catch (Exception e) {
                Log.w(TAG, "load more failed", e);
            }
            final ArrayList data = result;
            main.post(() -> {
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (data != null) {
                    adapter.notifyDataChanged(data, false);
                }
            });
        });
    }

    /** Settings of the loading and empty views; this stand-in draws none, so there is nothing to set. */
    public static class LoadViewFactory {
        public void config(boolean show, String text) {
        }
    }

    /** The rows: one template view per item, kept until the next refresh (never recycled across items). */
    public static class TplAdapter extends BaseAdapter implements IDataAdapter {
        private final Activity activity;
        private final Class tplClass;
        private final ListViewHelper helper;
        private final ArrayList<Object> data = new ArrayList<>();
        private final ArrayList<View> rows = new ArrayList<>();

        TplAdapter(Activity activity, Class tplClass, ListViewHelper helper) {
            this.activity = activity;
            this.tplClass = tplClass;
            this.helper = helper;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = rows.get(position);
            if (row == null) {
                BaseTpl tpl = newTpl();
                tpl.listViewHelper = helper;
                tpl.setBean(data.get(position), position);
                rows.set(position, tpl);
                row = tpl;
            }
            return row;
        }

        private BaseTpl newTpl() {
            try {
                return (BaseTpl) tplClass.getConstructor(Context.class).newInstance(activity);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot make a row of " + tplClass, e);
            }
        }

        @Override
        public void notifyDataChanged(ArrayList newData, boolean isRefresh) {
            if (isRefresh) {
                data.clear();
                rows.clear();
            }
            if (newData != null) {
                for (Object o : newData) {
                    data.add(o);
                    rows.add(null);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ArrayList getData() {
            return data;
        }
    }
}
