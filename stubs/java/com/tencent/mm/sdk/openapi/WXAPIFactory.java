// Stand-in for the WeChat SDK (payment): not rebuilt; lets the app's code run.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.apkfuns.logutils.LogUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Creates the WeChat API object. WeChat counts as installed (and supporting the API) when the
 * package com.tencent.mm is installed. sendReq starts no payment and returns false.
 */
public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        Context app = context == null ? null : context.getApplicationContext();
        return new StandInWXAPI(app != null ? app : context, appId);
    }

    private static class StandInWXAPI implements IWXAPI {

        private final Context context;
        private String appId;

        StandInWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(PayReq req) {
            LogUtils.e("WeChat stand-in: no payment started for " + req);
            return false;
        }
    }
}
