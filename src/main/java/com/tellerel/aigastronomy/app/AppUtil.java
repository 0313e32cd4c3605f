/*
 * Shortcuts that cast the shared AppContext to BaseAppContext and fetch the AIApi client.
 */
package com.tellerel.aigastronomy.app;

import com.midian.base.app.AppContext;

//主要用于快速获取项目应用中的AppContext和ApiClient
public class AppUtil {

    /**
     * 获取项目内的AppContext
     */
    public static BaseAppContext getBaseAppContext(AppContext ac) {
        // Throws ClassCastException unless ac is actually a BaseAppContext.
        return (BaseAppContext) ac;
    }

    /**
     * 获取项目内的ApiClient
     */
    public static AIApi getApiClient(AppContext ac) {

        return ac.api.getApiClient(AIApi.class);
    }
}
