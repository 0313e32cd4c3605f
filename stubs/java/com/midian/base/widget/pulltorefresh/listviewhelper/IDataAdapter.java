// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.widget.pulltorefresh.listviewhelper;

import java.util.ArrayList;

/** An adapter that takes the pages of an IDataSource. */
public interface IDataAdapter {
    void notifyDataChanged(ArrayList data, boolean isRefresh);

    ArrayList getData();
}
