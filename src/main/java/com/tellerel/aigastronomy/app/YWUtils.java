/*
 * An eagerly created singleton that holds one YWIMKit. The kit is created lazily on the first
 * request once the user is logged in with a non-empty baichuan_user.
 */
package com.tellerel.aigastronomy.app;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.apkfuns.logutils.LogUtils;
import com.midian.base.app.AppContext;

/**
 * 单例for百川im
 */

public class YWUtils {
    private static YWUtils sInstance = new YWUtils();

    private YWIMKit mIMKit;

    public static YWUtils getInstance() {
        return sInstance;
    }

    //阿里百川的操作使用本类中提供的mIMKit进行
    public YWIMKit getmIMKit(AppContext ac) {
        // Returns null until the user is logged in with a non-empty baichuan_user. Once created,
        // the same kit is returned, whichever user logs in later, until setmIMKit replaces it.
        if (mIMKit == null) {
            LogUtils.e(TextUtils.isEmpty(ac.baichuan_user));
            if (ac.isLogin() && !TextUtils.isEmpty(ac.baichuan_user)) {
                //说明已登录，可以通过百川获取会话列表等
                mIMKit = YWAPI.getIMKitInstance(ac.baichuan_user, Constant.YW_APP_KEY);
            }
        }
        return mIMKit;
    }

    public void setmIMKit(YWIMKit mIMKit) {
        this.mIMKit = mIMKit;
    }
}
