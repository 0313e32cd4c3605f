/*
 * Registers the WeChat, Sina Weibo and QQ Zone app keys with the Umeng social library and sets
 * Umeng's global redirect URL, all in one static init call.
 */
package com.tellerel.aigastronomy.utils;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

public class ShareUtils {
    //微博apiKey
    public static String weiboAppId = "YOUR_WEIBO_APP_ID";
    public static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";

    //QQ apiKey
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqAppKEY = "YOUR_QQ_APP_KEY";

    //微信apiKey
    public static String weixinAppId = "YOUR_WEIXIN_APP_ID";
    public static String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";

    /**
     * Reads the six static key fields at call time, so any change to them must be made before init
     * runs.
     */
    public static void init() {
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        PlatformConfig.setSinaWeibo(weiboAppId, weiboAppSecret);
        PlatformConfig.setQQZone(qqAppId, qqAppKEY);
        Config.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    }
}
