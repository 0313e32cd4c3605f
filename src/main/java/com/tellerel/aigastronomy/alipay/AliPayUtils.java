/*
 * Starts an Alipay payment from an order string and reports the outcome on screen. builder stores
 * the activity and the order string and returns the same object, so calls chain as
 * builder(...).pay(). pay runs the blocking PayTask.payV2 on a new thread and posts the result map
 * to mHandler, which reads the status and calls payEnded. payEnded is static, so callers without
 * an instance can use it too.
 */
package com.tellerel.aigastronomy.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tellerel.aigastronomy.activity.ActivityBuySuccess;
import com.midian.base.util.UIHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.Map;

public class AliPayUtils {


    private static final int SDK_PAY_FLAG = 1;

    private Activity context;
    private String orderInfo;

    public AliPayUtils builder(Activity context, String orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
        return this;
    }

    public void pay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     * Create the object on the main thread so that handleMessage, with its toast and screen jump,
     * runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功，为非9000则代表可能支付失败
                    payEnded(context, TextUtils.equals(resultStatus, "9000"));
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Ends a payment, Alipay's or WeChat's, on the paying screen context.
     */
    public static void payEnded(Activity context, boolean paid) {
        if (paid) {
            RxToast.success("支付成功");
            // On success, the order list is told to refresh, ActivityBuySuccess opens and the
            // paying activity finishes; on failure the screen stays open.
            Intent intent = new Intent("android.intent.action.OrderListRefreshBroadCast");
            context.sendBroadcast(intent);
            UIHelper.jump(context, ActivityBuySuccess.class);
            context.finish();
        } else {
            RxToast.error("支付失败，请重试！");
        }
    }
}
