// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Login succeeds (onSuccess, on the main thread) when the user id and password are both
 * non-empty. Otherwise onError comes after 2 seconds, as a refused network login would, so a
 * caller that retries on error does not spin.
 */
class StandInLoginService implements IYWLoginService {

    static final int ERROR_BAD_CREDENTIALS = 1;
    private static final long ERROR_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void login(YWLoginParam param, final IWxCallback callback) {
        final boolean ok = param != null && !TextUtils.isEmpty(param.getUserId())
                && !TextUtils.isEmpty(param.getPassword());
        final String userId = param == null ? null : param.getUserId();
        if (ok) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(userId);
                    }
                }
            });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ERROR_BAD_CREDENTIALS, "用户名或密码为空");
                    }
                }
            }, ERROR_DELAY_MS);
        }
    }

    @Override
    public void logout(final IWxCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
