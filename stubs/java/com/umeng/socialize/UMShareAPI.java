// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in. No platform app or page is opened: authorisation completes at once and the
 * profile is a fixed stand-in account per platform (the same id every time). Results are delivered
 * on the main thread.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Authorises the platform: onComplete gets the account id (uid, openid) and a token.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onError(null, ACTION_AUTHORIZE, new IllegalArgumentException("no platform"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                String id = accountId(platform);
                data.put("uid", id);
                data.put("openid", id);
                data.put("access_token", "standin-token-" + id);
                data.put("expires_in", "7200");
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /**
     * Fetches the profile: onComplete gets uid, openid, screen_name, gender, profile_image_url,
     * and (except for Weibo) province and city.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onError(null, ACTION_GET_PROFILE, new IllegalArgumentException("no platform"));
                    return;
                }
                listener.onComplete(platform, ACTION_GET_PROFILE, profile(platform));
            }
        });
    }

    /**
     * Nothing is waiting for an activity result in the stand-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String accountId(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "standin-qq-openid-0001";
            case SINA:
                return "standin-weibo-uid-0001";
            case WEIXIN:
            case WEIXIN_CIRCLE:
            default:
                return "standin-wechat-openid-0001";
        }
    }

    private static Map<String, String> profile(SHARE_MEDIA platform) {
        Map<String, String> data = new HashMap<>();
        String id = accountId(platform);
        data.put("uid", id);
        data.put("openid", id);
        data.put("gender", "男");
        data.put("profile_image_url", "");
        switch (platform) {
            case QQ:
                data.put("screen_name", "QQ用户");
                data.put("province", "广东");
                data.put("city", "广州");
                break;
            case SINA:
                data.put("screen_name", "微博用户");
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
            default:
                data.put("screen_name", "微信用户");
                data.put("province", "广东");
                data.put("city", "广州");
                break;
        }
        return data;
    }
}
