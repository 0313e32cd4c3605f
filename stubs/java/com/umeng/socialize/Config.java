// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize;

/**
 * SDK settings.
 */
public class Config {

    /** The Weibo OAuth redirect URL. */
    public static String REDIRECT_URL = "";
}
