// Stand-in for the WeChat SDK (payment): not rebuilt; lets the app's code run.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request: its type (the request's command) and errCode, 0 when it went
 * through.
 */
public class BaseResp {

    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
