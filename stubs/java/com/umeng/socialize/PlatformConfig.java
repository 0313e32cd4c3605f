// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform keys. The stand-in only keeps them; no platform is contacted.
 */
public class PlatformConfig {

    private static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        keys.put("SINA", new String[]{appKey, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", new String[]{appId, appKey});
    }
}
