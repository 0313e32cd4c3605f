// Stand-in for the WeChat SDK (payment): not rebuilt; lets the app's code run.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Takes WeChat's answers that IWXAPI.handleIntent reads from an intent. */
public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
