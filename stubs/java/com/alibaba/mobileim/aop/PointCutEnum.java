// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim.aop;

/**
 * The UI points an app may customise.
 */
public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT
}
