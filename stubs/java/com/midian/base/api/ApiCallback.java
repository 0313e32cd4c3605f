// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.api;

import com.midian.base.bean.NetResult;

/** Result callbacks of an asynchronous request; all run on the main thread. */
public interface ApiCallback {
    void onApiStart(String tag);

    void onApiLoading(long count, long current, String tag);

    void onApiSuccess(NetResult res, String tag);

    void onApiFailure(Throwable t, int errorNo, String strMsg, String tag);

    void onParseError(String tag);
}
