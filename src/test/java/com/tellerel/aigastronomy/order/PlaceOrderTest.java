/*
 * Covers order confirmation, address choice and a failed payment. confirm() opens the confirm
 * screen with type, count and spec id extras and waits until a total is shown; AddressTest uses it
 * too. Type "2" with no count or spec confirms the cart, and type "1" confirms one spec of a
 * goods. The tests run in name order against one server: a places an order, b checks order 1 stays
 * unpaid, c places an order to a picked address, and the rules_ tests sort after these and grant
 * coupons or switch accounts.
 */
package com.tellerel.aigastronomy.order;

import android.content.Intent;
import android.widget.RadioGroup;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityMakeSureOrder;
import com.tellerel.aigastronomy.activity.ActivityPayType;
import com.tellerel.aigastronomy.activity.ActivitySelectAddressList;
import com.tellerel.aigastronomy.bean.OrderListBean;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.tellerel.aigastronomy.app.AIApi;
import com.midian.base.view.BaseTpl;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm and place an order, pick its address, a payment that fails; the tests run in name order against one server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaceOrderTest extends OrderTestBase {

    static ActivityMakeSureOrder confirm(String type, String count, String specId) {
        Intent i = new Intent().putExtra("type", type).putExtra("count", count).putExtra("spec_id", specId);
        ActivityMakeSureOrder a = open(ActivityMakeSureOrder.class, i);
        // The total starts with "¥" only once the server's prices have been applied, so the
        // assertions below read loaded values.
        await(() -> text(a, R.id.tvTotalPrice).startsWith("¥"));
        return a;
    }

    @Test
    public void a_cartCheckoutTotalsPostageAndCouponThenPlacesTheOrder() throws Exception {
        AppContext ac = login();
        ActivityMakeSureOrder a = confirm("2", null, null);
        // cart: 2 x 39 = 78, under 99 so postage 10, less the preselected 10 coupon
        assertEquals("快递 ¥ 10.0", text(a, R.id.tvPeiSong));
        assertEquals("共2件商品（含运费）", text(a, R.id.tvGoodsCunt));
        assertEquals("新人专享券(¥10)", text(a, R.id.tvYouHui));
        assertEquals("¥ 78.0", text(a, R.id.tvTotalPrice));
        assertEquals("收货人：张三", text(a, R.id.tvName));
        click(a, R.id.tvOK);
        Intent pay = awaitStarted(a);
        assertEquals(ActivityPayType.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the total without decimals.
        assertEquals("78", pay.getStringExtra("price"));
        assertTrue(a.isFinishing());
        OrderListBean.DataBean.ListBean o = newest(ac);
        // The new order's pay_sn ties the placed order to what the pay screen will pay.
        assertEquals(pay.getStringExtra("pay_sn"), o.getPay_sn());
        assertEquals("2", o.getTotal_count());
    }

    @Test
    public void b_paymentThatDoesNotGoThroughLeavesTheOrderUnpaid() throws Exception {
        AppContext ac = login();
        // Opens the pay screen directly for order 1's pay_sn and price.
        Intent i = new Intent().putExtra("pay_sn", "PAY202601080001").putExtra("price", "74");
        ActivityPayType a = open(ActivityPayType.class, i);
        assertEquals("¥ 74", text(a, R.id.tvPrice));
        click(a, R.id.tvOK);
        toast("请选择支付方式");
        click(a, R.id.rbWeChat);
        click(a, R.id.tvOK);
        // No WeChat package is installed in this test, so choosing WeChat is refused.
        toast("请先安装微信客户端");
        click(a, R.id.rbAlipay);
        click(a, R.id.tvOK);
        // This class installs no PayTask shadow, and the Alipay attempt ends in the failure toast
        // with the screen left open and order 1 still in state "0".
        toast("支付失败，请重试！");
        assertFalse(a.isFinishing());
        assertEquals("0", detail(ac, "1").getOrder_state());
    }

    @Test
    public void c_thePickedAddressIsWhereTheOrderShips() throws Exception {
        AppContext ac = login();
        ActivityMakeSureOrder a = confirm("1", "1", "401");
        click(a, R.id.llAddress);
        Intent pick = awaitStarted(a);
        ActivitySelectAddressList s = open(ActivitySelectAddressList.class, pick);
        await(() -> row(s, "李四") != null);
        ((BaseTpl) row(s, "李四")).root.performClick();
        assertTrue(s.isFinishing());
        // The picker's result is handed back by hand, because Robolectric does not deliver it.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("收货人：李四", text(a, R.id.tvName));
        click(a, R.id.tvOK);
        awaitStarted(a);
        // The newest order's address detail is 李四's, so the picked address is the one saved on the
        // order.
        assertEquals("世纪大道100号", detail(ac, newest(ac).getOrder_id()).getAddress().getDetail());
    }

    @Test
    public void rules_couponSwitchRecountsFromGoodsPlusPostage() throws Exception {
        AppContext ac = login();
        // Gives the user two more coupons before confirming, so the dialog has a choice to offer.
        for (String vid : new String[]{"2", "3"})
            ac.api.getApiClient(AIApi.class).postSync("https://api.example/api/personal/get_coupon?vid=" + vid
                    + "&access_token=" + ac.access_token, null, NetResult.class);
        ActivityMakeSureOrder a = confirm("1", "2", "101");
        // 2 x 128, free postage, the biggest coupon first
        assertEquals("满199减50(¥50)", text(a, R.id.tvYouHui));
        // 2 × 128 = 256 with free postage, less the 50 coupon, gives 206.
        assertEquals("¥ 206.0", text(a, R.id.tvTotalPrice));
        // the preselected coupon is first in the list, and tapping it confirms it
        click(a, R.id.llYouHui);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.llYouHui);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        assertEquals("满99减20(¥20)", text(a, R.id.tvYouHui));
        // Switching to the 20 coupon recounts the total: 256 − 20 = 236.
        assertEquals("¥ 236.0", text(a, R.id.tvTotalPrice));
        click(a, R.id.tvOK);
        // The price passed on to the pay screen is the recounted total, without decimals.
        assertEquals("236", awaitStarted(a).getStringExtra("price"));
    }

    @Test
    public void rules_noCouponToChoose_addressRequired() throws Exception {
        login();
        ActivityMakeSureOrder a = confirm("1", "1", "101");
        click(a, R.id.llYouHui);
        toast("没有查询到优惠券");
        // The second account has no address, so the confirm screen shows the prompt in place of a
        // name and refuses to place the order.
        loginAs("13900000000", "123456");
        ActivityMakeSureOrder b = confirm("1", "1", "401");
        assertEquals("请选择收货地址", text(b, R.id.tvName));
        click(b, R.id.tvOK);
        toast("请选择收货地址");
    }
}
