/*
 * Checks the coupon and system-message screens against the test server's data. Rows are read
 * through MineBase.row, which waits for an exact row count, and clicked through BaseTpl.root.
 * Tests that change server state, such as claiming a coupon or reading a message, log in as
 * accounts other than the one login() uses.
 */
package com.tellerel.aigastronomy.mine;

import android.content.Intent;
import android.view.View;

import com.midian.base.view.BaseTpl;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityCoupons;
import com.tellerel.aigastronomy.activity.ActivityMessageDetail;
import com.tellerel.aigastronomy.activity.ActivitySystemMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My coupons, claiming a coupon, and the system messages. */
public class CouponsAndMessagesTest extends MineBase {

    @Test
    public void myCouponsShowMoneyTimeAndStatus() throws Exception {
        login();
        ActivityCoupons a = open(ActivityCoupons.class, null);
        // row waits for exactly three coupons. Row 0 is a used coupon and row 1 an expired one.
        View used = row(a, 3, 0);
        assertEquals("满100减20", text(used, R.id.tvName));
        assertEquals("¥20", text(used, R.id.tvPrice));
        assertEquals("已使用", text(used, R.id.tvResult));
        View expired = row(a, 3, 1);
        // The validity shows the start and end dates joined by a hyphen.
        assertEquals("2019-12-25-2020-01-01", text(expired, R.id.tvTime));
        assertEquals("已过期", text(expired, R.id.tvResult));
    }

    @Test
    public void aSystemCouponIsClaimedOnlyOnce() throws Exception {
        // This account has not yet claimed the system coupon, so the first claim succeeds.
        loginAs("13900000000", "123456");
        ActivityCoupons a = open(ActivityCoupons.class, null);
        a.findViewById(R.id.rbSystem).performClick();
        View first = row(a, 3, 0);
        assertEquals("¥10", text(first, R.id.tvPrice));
        assertEquals("有效时间30天", text(first, R.id.tvTime));
        ((BaseTpl) first).root.performClick();
        assertEquals("领取成功", awaitToast());
        // Clearing the recorded toast makes the next awaitToast report the answer to the second
        // click, not the first.
        ShadowToast.reset();
        ((BaseTpl) row(a, 3, 0)).root.performClick();
        assertEquals("您已领取过该优惠券", awaitToast());
        a.findViewById(R.id.rbMine).performClick();
        // After the claim, the Mine tab lists exactly one coupon.
        assertEquals("新人专享券", text(row(a, 1, 0), R.id.tvName));
    }

    @Test
    public void systemMessagesDotTheUnreadAndOpenTheDetail() throws Exception {
        login();
        ActivitySystemMessage a = open(ActivitySystemMessage.class, null);
        View newest = row(a, 3, 0);
        assertEquals("食圈上线啦", text(newest, R.id.tvTitle));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ivIndication).getVisibility());
        // A message that has been read hides its dot with INVISIBLE.
        assertEquals(View.INVISIBLE, row(a, 3, 2).findViewById(R.id.ivIndication).getVisibility());
        ((BaseTpl) newest).root.performClick();
        // The detail screen receives the message id as a string extra named id.
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void readingAMessageClearsItsDotWhenTheListResumes() throws Exception {
        loginAs("13700000000", "123456");
        ActivityController<ActivitySystemMessage> list = Robolectric.buildActivity(ActivitySystemMessage.class).setup();
        ActivitySystemMessage a = list.get();
        assertEquals(View.VISIBLE, row(a, 3, 1).findViewById(R.id.ivIndication).getVisibility());
        // The list is paused before the detail opens, so that resume below runs the same path as
        // returning from the detail screen.
        list.pause();
        Intent message = new Intent(RuntimeEnvironment.getApplication(), ActivityMessageDetail.class).putExtra("id", "2");
        ActivityMessageDetail d = open(ActivityMessageDetail.class, message);
        // The detail loads asynchronously, so the test waits for the title before checking the
        // creation time.
        await(() -> text(d, R.id.tvTitle).equals("新人优惠券已到账"));
        assertEquals("2026-01-02 08:00", text(d, R.id.tvCreateTime));
        list.resume();
        // On resume only the dot of the message just read clears; row 0 keeps its dot.
        await(() -> row(a, 3, 1).findViewById(R.id.ivIndication).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(a, 3, 0).findViewById(R.id.ivIndication).getVisibility());
    }
}
