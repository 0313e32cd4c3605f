/*
 * Keeps the logged-in user's tokens fresh with one task that reschedules itself on the main
 * looper. onStartCommand posts the task once. Each run asks the API client to refresh using the
 * stored access and refresh tokens. The callback then either stores the new pair through
 * saveUserInfo or broadcasts a logout. The started flag makes repeated start requests harmless,
 * and onDestroy removes the pending task so no run happens after the service is gone.
 */
package com.tellerel.aigastronomy;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.app.Constant;
import com.tellerel.aigastronomy.bean.RefreshTokenBean;
import com.midian.base.api.ApiCallback;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;

/**
 * 后台刷新token的服务. Every Constant.REFRESHTIME ms it refreshes the token of the logged-in user
 * and saves the new one. A refused refresh sends the BroadcastLoginout action, which ActivityMain
 * answers by logging out.
 */
public class RefreshService extends Service {

    private AppContext ac;
    private Handler handler;
    /**
     * Set on the first onStartCommand so that later start requests do not post a second copy of
     * the task, which would double the refresh rate.
     */
    private boolean started = false;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (ac.isLogin()) {
                AppUtil.getApiClient(ac).refreshToken(ac.access_token, ac.refresh_token, callback);
            }
            // The task is rescheduled outside the login check, so the loop keeps running while
            // nobody is logged in and resumes refreshing after a later login.
            handler.postDelayed(this, Constant.REFRESHTIME);
        }
    };

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onApiStart(String tag) {
        }

        @Override
        public void onApiLoading(long count, long current, String tag) {
        }

        @Override
        public void onApiSuccess(NetResult res, String tag) {
            if (res.isOK()) {
                RefreshTokenBean bean = (RefreshTokenBean) res;
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Only the first data entry is used. The timestamp gets "000" appended as
                    // text, which multiplies its value by 1000: a timestamp of 12 is saved as
                    // "12000".
                    ac.saveUserInfo(ac.memid, ac.username, bean.getData().get(0).getAccess_token(), bean.getData().get(0).getRefresh_token(), bean.getData().get(0).getTimestamp() + "000");
                }
            } else {
                // 刷新被拒绝: token 已失效, 通知主界面重新登录
                sendBroadcast(new Intent("android.intent.action.BroadcastLoginout"));
            }
        }

        @Override
        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
            // A network failure keeps the current token; the next round tries again.
        }

        @Override
        public void onParseError(String tag) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ac = (AppContext) getApplication();
        // Runnables posted through this handler run on the main thread, so each refresh request is
        // started from the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            handler.postDelayed(refreshTask, Constant.REFRESHTIME);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
