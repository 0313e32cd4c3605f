// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.widget.pulltorefresh.listviewhelper;

/** A source of list pages; its methods block and are called on a worker thread. */
public interface IDataSource<DATA> {
    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;

    boolean hasMore();
}
