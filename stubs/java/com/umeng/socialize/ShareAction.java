// Stand-in for the Umeng social SDK (share and third-party sign-in): not rebuilt; lets the app's code run.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builds and performs a share. Nothing is sent anywhere: share() reports success (onResult) on the
 * main thread, or onError when no platform was set.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no platform"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
