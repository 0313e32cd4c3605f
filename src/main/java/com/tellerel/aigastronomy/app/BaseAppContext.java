/*
 * Application start-up that initialises the base context, multidex, the tool and HTTP helpers,
 * sharing, and the Alibaba IM SDK in a fixed order.
 */
package com.tellerel.aigastronomy.app;

import android.support.multidex.MultiDex;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;
import com.tellerel.aigastronomy.utils.ConversationListUICustomSample;
import com.tellerel.aigastronomy.utils.ShareUtils;
import com.midian.base.app.AppContext;
import com.vondear.rxtools.RxUtils;

/**
 * 继承AppContext，并初始化ApiClient及各SDK
 */
public class BaseAppContext extends AppContext {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        RxUtils.init(this);
        /**
         * HttpClient 的初始化
         */
        AIApi.init(this);
        ShareUtils.init();
        SysUtil.setApplication(this);
        // The IM setup is skipped in the TCMS service process. YWAPI.init runs only in the main
        // process, while the conversation-list UI advice is bound in every other process.
        if (!SysUtil.isTCMSServiceProcess(this)) {
            if (SysUtil.isMainProcess()) {
                YWAPI.init(this, Constant.YW_APP_KEY);
            }
            AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT,
                    ConversationListUICustomSample.class);
        }
    }
}
