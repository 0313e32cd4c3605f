/*
 * Runs the Alipay path end to end, with PayTask replaced by a Robolectric shadow;
 * instrumentedPackages makes the SDK's class shadowable. The shadow's payV2 takes the trade number
 * out of the order string, calls the server's pay notification for it so the order becomes paid,
 * and answers result status 9000. The test pays order …0001 from the list, then checks the success
 * screen, the toast, the list refresh and the success screen's link back to my orders.
 */
package com.tellerel.aigastronomy.order;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityBuySuccess;
import com.tellerel.aigastronomy.activity.ActivityMyOrder;
import com.tellerel.aigastronomy.activity.ActivityPayType;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying an order: the order list's pay button, Alipay going through, the success screen. */
@Config(shadows = PaidOrderTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class PaidOrderTest extends OrderTestBase {

    /** Test-only Alipay: the provider tells the server the order is paid, then the SDK answers 9000. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean show) throws Exception {
            // If the order string had no out_trade_no, find() would return false and group(1)
            // would throw.
            Matcher m = Pattern.compile("out_trade_no=(\\w+)").matcher(orderInfo);
            m.find();
            // The server is told first, so the order is already paid when the app reloads its list
            // after the 9000 answer.
            new URL("https://api.example/api/pay/notify?pay_sn=" + m.group(1)).openStream().close();
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            return r;
        }
    }

    @Test
    public void payingFromTheOrderListOpensSuccessAndRefreshesTheList() throws Exception {
        login();
        ActivityMyOrder orders = open(ActivityMyOrder.class, null);
        await(() -> row(orders, "AI202601080001") != null);
        click(row(orders, "AI202601080001"), R.id.btnPay);
        Intent i = awaitStarted(orders);
        // The pay screen receives the list's total as a bare "74".
        assertEquals("74", i.getStringExtra("price"));
        ActivityPayType pay = open(ActivityPayType.class, i);
        click(pay, R.id.rbAlipay);
        click(pay, R.id.tvOK);
        Intent next = awaitStarted(pay);
        assertEquals(ActivityBuySuccess.class.getName(), next.getComponent().getClassName());
        toast("支付成功");
        assertTrue(pay.isFinishing());
        // The list the payment started from refreshes to the paid status without being reopened.
        await(() -> text(row(orders, "AI202601080001"), R.id.tvStatus).equals("已付款"));
        ActivityBuySuccess done = open(ActivityBuySuccess.class, next);
        click(done, R.id.btnOrder);
        assertEquals(ActivityMyOrder.class.getName(), awaitStarted(done).getComponent().getClassName());
    }
}
