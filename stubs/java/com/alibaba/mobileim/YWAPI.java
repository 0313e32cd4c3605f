// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the chat SDK.
 */
public class YWAPI {

    private static Context appContext;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application application, String key) {
        appContext = application;
    }

    /**
     * The kit of the given user (one per user and app key).
     */
    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String id = userId + "|" + key;
        YWIMKit kit = kits.get(id);
        if (kit == null) {
            kit = new YWIMKit();
            kits.put(id, kit);
        }
        return kit;
    }

    static Context getContext() {
        return appContext;
    }
}
