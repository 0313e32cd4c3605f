// Stand-in for the Alipay SDK (payment): not rebuilt; lets the app's code run.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment task. The stand-in takes no payment: every order ends as cancelled by the user
 * (resultStatus "6001"), never as paid ("9000").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns the result map read through the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
