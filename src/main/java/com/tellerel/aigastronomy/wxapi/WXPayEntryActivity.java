package com.tellerel.aigastronomy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.midian.base.app.AppManager;
import com.tellerel.aigastronomy.alipay.AliPayUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the result of a payment started on the pay screen (ActivityPayType) to this
 * activity. It ends the payment on that screen, the app's last one open, and closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AliPayUtils.payEnded(AppManager.getAppManager().currentActivity(), resp.errCode == 0);
        }
    }
}
