// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.base;

import android.content.Context;

import com.midian.base.app.AppContext;
import com.midian.base.widget.pulltorefresh.listviewhelper.IDataSource;

import java.util.ArrayList;

/** A paged list source: load(page) is blocking and runs on a worker thread. */
public abstract class BaseListDataSource implements IDataSource<ArrayList> {
    protected Context context;
    protected AppContext ac;
    protected int page;
    protected boolean hasMore;

    public BaseListDataSource(Context context) {
        this.context = context;
        this.ac = (AppContext) context.getApplicationContext();
    }

    protected abstract ArrayList load(int page) throws Exception;

    @Override
    public ArrayList refresh() throws Exception {
        return load(1);
    }

    @Override
    public ArrayList loadMore() throws Exception {
        return load(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
