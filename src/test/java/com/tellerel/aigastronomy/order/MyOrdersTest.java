/*
 * Drives the my-orders list, the order detail screen, and the refund and review screens against
 * one shared server. shown() condenses a view's status text and its visible action buttons into a
 * string such as "已发货 Rd", so one assertion covers every action a state offers. orders() and
 * detail() open their screens and wait for loaded data. The tests run in name order and change the
 * same orders: c cancels …0001, d deletes …0005, e confirms receipt of …0003, f reviews …0004 and
 * g refunds order 2. Later expectations therefore assume the earlier tests have run.
 */
package com.tellerel.aigastronomy.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityGoodsComments;
import com.tellerel.aigastronomy.activity.ActivityMyOrder;
import com.tellerel.aigastronomy.activity.ActivityOrderDetail;
import com.tellerel.aigastronomy.activity.ActivityRefunds;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.GoodsEvaluationListBean;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status, detail, cancel, delete, receive, review, refund; the tests run in name order against one server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyOrdersTest extends OrderTestBase {
    /**
     * The order here must match the letters "CPSRXAdF" in shown(), since index i picks both the
     * button and its letter. Reordering one without the other mislabels buttons.
     */
    static final int[] BUTTONS = {R.id.btnCancel, R.id.btnPay, R.id.btnDelivery, R.id.btnConfirm, R.id.btnDel,
            R.id.btnAppraise, R.id.btnDetail, R.id.btnRefund};

    /** The status text and a letter per button shown (C cancel, P pay, S remind, R receive, X delete, A review, d detail, F refund). */
    static String shown(View v) {
        StringBuilder b = new StringBuilder(text(v, R.id.tvStatus) + " ");
        for (int i = 0; i < BUTTONS.length; i++) {
            // A list row and the detail screen do not hold the same buttons, so missing ids are
            // skipped rather than read. For example, a paid row whose only visible button is
            // btnDetail yields "已付款 d".
            View btn = v.findViewById(BUTTONS[i]);
            if (btn != null && btn.getVisibility() == View.VISIBLE) b.append("CPSRXAdF".charAt(i));
        }
        return b.toString();
    }

    static ActivityMyOrder orders() {
        ActivityMyOrder a = open(ActivityMyOrder.class, null);
        // Waits for the first rows so that row() lookups find loaded orders.
        await(() -> count(a) > 0);
        return a;
    }

    static ActivityOrderDetail detail(String id) {
        ActivityOrderDetail a = open(ActivityOrderDetail.class, new Intent().putExtra("order_id", id));
        // The order counts as loaded once the code text starts with its prefix. Only the prefix is
        // checked, not which order arrived.
        await(() -> text(a, R.id.tvOrderCode).startsWith("订单编号：AI"));
        return a;
    }

    @Test
    public void a_eachOrderShowsTheButtonsItsStateAllows_andTabsFilterByState() throws Exception {
        login();
        ActivityMyOrder a = orders();
        StringBuilder all = new StringBuilder();
        for (String sn : new String[]{"AI202601080001", "AI202601070002", "AI202601060003", "AI202601050004", "AI202601040005"})
            all.append(shown(row(a, sn))).append(',');
        // Each seeded order state offers its own set of buttons: unpaid gives cancel, pay and
        // detail; paid gives detail only; shipped gives receive; completed gives delete and
        // review; cancelled gives delete.
        assertEquals("待付款 CPd,已付款 d,已发货 Rd,已完成 XAd,取消订单 Xd,", all.toString());
        assertEquals("共2件商品  合计：", text(row(a, "AI202601080001"), R.id.tvGoodsCount));
        assertEquals("¥ 74", text(row(a, "AI202601080001"), R.id.tvTotalPrice));
        // The shipped tab reloads the list with the one shipped order.
        click(a, R.id.rbSent);
        await(() -> count(a) == 1);
        assertEquals("已发货 Rd", shown(row(a, "AI202601060003")));
    }

    @Test
    public void b_detailShowsTheOrder_refundOfAShippedOrderAsksForTheGoodsState() throws Exception {
        login();
        ActivityMyOrder list = orders();
        click(row(list, "AI202601060003"), R.id.btnDetail);
        ActivityOrderDetail a = open(ActivityOrderDetail.class, awaitStarted(list));
        await(() -> text(a, R.id.tvStatus).equals("已发货"));
        // Unlike the list row, the detail screen shows refund next to receive and has no detail
        // button.
        assertEquals("已发货 RF", shown(a.getWindow().getDecorView()));
        assertEquals("顺丰速运，快递号：SF1234567890", text(a, R.id.tvLogistics));
        assertEquals("收货人：李四", text(a, R.id.tvName));
        assertEquals("¥39.7", text(a, R.id.tvTotalPrice));
        assertEquals("发货时间：2026-01-07 10:00", text(a, R.id.tvDeliveryTime));
        click(a, R.id.btnRefund);
        ActivityRefunds r = open(ActivityRefunds.class, awaitStarted(a));
        ((EditText) r.findViewById(R.id.etReason)).setText("不想要了");
        click(r, R.id.btnOK);
        // For a shipped order a reason alone is refused: the goods state must be chosen too.
        toast("请选择货物状态");
        click(r, R.id.llGoodsStatus);
        LinearLayout choices = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        // The second choice sets the goods state to "received".
        choices.getChildAt(1).performClick();
        assertEquals("已收到货", text(r, R.id.tvGoodsStatus));
        // the second time, the first choice is the dialog's default, and tapping it confirms it
        for (int k = 0; k < 2; k++) {
            click(r, R.id.llGoodsStatus);
            Dialog dlg = ShadowDialog.getLatestDialog();
            ((LinearLayout) dlg.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
            // Each tap closes the dialog, including a tap on the choice that was already the
            // default.
            assertFalse(dlg.isShowing());
        }
        assertEquals("未收到货", text(r, R.id.tvGoodsStatus));
        // an unpaid and a completed order offer no refund
        assertEquals("待付款 CP", shown(detail("1").getWindow().getDecorView()));
        assertEquals("已完成 XA", shown(detail("4").getWindow().getDecorView()));
    }

    @Test
    public void c_cancelAnUnpaidOrder() throws Exception {
        login();
        ActivityMyOrder a = orders();
        click(row(a, "AI202601080001"), R.id.btnCancel);
        toast("取消订单成功");
        // Cancelling changes the row's status in place; the row stays in the list.
        await(() -> text(row(a, "AI202601080001"), R.id.tvStatus).equals("取消订单"));
    }

    @Test
    public void d_deleteACancelledOrder() throws Exception {
        login();
        ActivityMyOrder a = orders();
        // The count is read first, since earlier tests changed the list.
        int n = count(a);
        click(row(a, "AI202601040005"), R.id.btnDel);
        toast("删除订单成功");
        await(() -> count(a) == n - 1);
        assertNull(row(a, "AI202601040005"));
    }

    @Test
    public void e_confirmReceiptOfAShippedOrder() throws Exception {
        login();
        ActivityMyOrder a = orders();
        click(row(a, "AI202601060003"), R.id.btnConfirm);
        toast("已确认收货");
        // After receipt the row offers the completed-order buttons, matching the …0004 row in test
        // a.
        await(() -> shown(row(a, "AI202601060003")).equals("已完成 XAd"));
    }

    @Test
    public void f_reviewTheGoodsOfACompletedOrder() throws Exception {
        AppContext ac = login();
        ActivityMyOrder list = orders();
        click(row(list, "AI202601050004"), R.id.btnAppraise);
        Intent i = awaitStarted(list);
        // The review screen is started with the order's server id, "4", not its order number.
        assertEquals("4", i.getStringExtra("order_id"));
        ActivityGoodsComments a = open(ActivityGoodsComments.class, i);
        LinearLayout goods = a.findViewById(R.id.llGoods);
        // Goods rows are added to llGoods after the screen loads, so the test waits for the single
        // row.
        await(() -> goods.getChildCount() == 1);
        assertEquals("草莓奶油蛋糕", text(goods, R.id.tvName));
        click(a, R.id.btnOK);
        toast("请输入评价内容");
        ((EditText) goods.findViewById(R.id.etContent)).setText("很好吃");
        GridView grid = goods.findViewById(R.id.innerGridView);
        // The first picture cell is built straight from the grid's adapter, and its add button
        // starts the album picker.
        click(grid.getAdapter().getView(0, null, grid), R.id.ivAdd);
        Intent album = awaitStarted(a);
        // A three-byte temp file serves as the picked picture. It is returned under the "dataList"
        // extra, which the review screen reads.
        File pic = File.createTempFile("review", ".png");
        pic.deleteOnExit();
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(pic.getPath()));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", picked));
        click(a, R.id.btnOK);
        toast("评价成功");
        assertTrue(a.isFinishing());
        // Reads the newest review back from the server to check that both the text and the one
        // picture were uploaded.
        GoodsEvaluationListBean.DataBean.ListBean c = AppUtil.getApiClient(ac).goodsComment("1", "1", "10").getData().get(0).getList().get(0);
        assertEquals("很好吃", c.getContent());
        assertEquals(1, c.getImages().size());
        // A reviewed order no longer offers the review button.
        await(() -> shown(row(list, "AI202601050004")).equals("已完成 Xd"));
    }

    @Test
    public void g_refundAPaidOrder_amountCappedAtWhatWasPaid() throws Exception {
        AppContext ac = login();
        ActivityOrderDetail d = detail("2");
        assertEquals("已付款 SF", shown(d.getWindow().getDecorView()));
        click(d, R.id.btnRefund);
        ActivityRefunds a = open(ActivityRefunds.class, awaitStarted(d));
        EditText money = a.findViewById(R.id.etMoney);
        // The amount is prefilled with what was paid for order 2, which is 28.
        assertEquals("28", money.getText().toString());
        // The goods-state choice is hidden for an order that has not shipped, unlike the shipped
        // order in test b.
        assertEquals(View.GONE, a.findViewById(R.id.llGoodsStatus).getVisibility());
        ((EditText) a.findViewById(R.id.etReason)).setText("拍错了");
        // 30 exceeds the 28 that was paid, so this attempt is refused.
        money.setText("30");
        click(a, R.id.btnOK);
        toast("退款金额不能超过实付金额");
        money.setText("20");
        click(a, R.id.btnOK);
        toast("申请成功");
        assertTrue(a.isFinishing());
        // The server now holds order 2 in state "4" with the requested 20, and the list shows it
        // as a return with delete and detail buttons.
        assertEquals("4", detail(ac, "2").getOrder_state());
        assertEquals("20", detail(ac, "2").getRefund().getMoney());
        assertEquals("退货 Xd", shown(row(orders(), "AI202601070002")));
    }
}
