// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize;

/**
 * Platform keys. The stand-in takes them and contacts no platform.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
