/*
 * Tests the WeChat payment path. PayingWeChat shadows the WXAPI class named in @Implements: while
 * the static flag pays is false it calls the real pay through the StandIn reflector, and once the
 * flag is set it sends the server's pay notification for the prepay id and returns 0. The test
 * registers a package named com.tencent.mm so the pay screen accepts WeChat, then pays order 1
 * twice, first failing and then succeeding. answer() opens WXPayEntryActivity from the intent the
 * pay screen started, which is how WeChat's reply reaches the pay screen.
 */
package com.tellerel.aigastronomy.order;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityBuySuccess;
import com.tellerel.aigastronomy.activity.ActivityPayType;
import com.tellerel.aigastronomy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Paying by WeChat: WeChat's answer reaches WXPayEntryActivity, which ends the payment on the pay screen. */
@Config(shadows = WeChatPayTest.PayingWeChat.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
public class WeChatPayTest extends OrderTestBase {

    /** Test-only WeChat: once the user pays, the provider tells the server the order is paid and WeChat answers 0. */
    @Implements(className = "com.tencent.mm.sdk.openapi.WXAPIFactory$StandInWXAPI")
    public static class PayingWeChat {
        /**
         * The flag is static because the shadow is created per object; the test flips it between
         * its two payment attempts.
         */
        static boolean pays;
        /**
         * Robolectric injects the real instance here, so the reflector can call its own method.
         */
        @RealObject Object wx;

        @Implementation
        protected int pay(PayReq req) throws Exception {
            // Calls the class's own pay method and not this shadow, so the first attempt runs the
            // unshadowed code path.
            if (!pays) return reflector(StandIn.class, wx).pay(req);
            // The first two characters of the prepay id are dropped to form the pay_sn sent to the
            // server.
            new URL("https://api.example/api/pay/notify?pay_sn=" + req.prepayId.substring(2)).openStream().close();
            return 0;
        }
    }

    @ForType(className = "com.tencent.mm.sdk.openapi.WXAPIFactory$StandInWXAPI")
    interface StandIn {
        @Direct
        int pay(PayReq req);
    }

    @Test
    public void weChatsAnswerEndsThePayment() throws Exception {
        AppContext ac = login();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering the package makes the pay screen treat WeChat as installed; PlaceOrderTest's
        // test b shows the refusal toast when it is not.
        shadowOf(ac.getPackageManager()).installPackage(wx);
        Intent i = new Intent().putExtra("pay_sn", "PAY202601080001").putExtra("price", "74");
        ActivityPayType pay = open(ActivityPayType.class, i);
        click(pay, R.id.rbWeChat);
        click(pay, R.id.tvOK);
        // The entry screen finishes once it has handed WeChat's answer on.
        assertTrue(answer(pay).isFinishing());
        toast("支付失败，请重试！");
        assertFalse(pay.isFinishing());
        // The failed answer leaves order 1 unpaid, in state "0".
        assertEquals("0", detail(ac, "1").getOrder_state());

        // From here on the shadow reports the order as paid to the server before answering.
        PayingWeChat.pays = true;
        click(pay, R.id.tvOK);
        answer(pay);
        toast("支付成功");
        assertEquals(ActivityBuySuccess.class.getName(), awaitStarted(pay).getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // The server now holds order 1 in state "1", and the pay screen has moved on to the
        // success screen.
        assertEquals("1", detail(ac, "1").getOrder_state());
    }

    /** Opens the screen that WeChat handed its answer to. */
    static WXPayEntryActivity answer(ActivityPayType pay) {
        // Checks that the pay screen started WXPayEntryActivity before opening that screen with
        // the same intent.
        Intent wx = awaitStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        return open(WXPayEntryActivity.class, wx);
    }
}
