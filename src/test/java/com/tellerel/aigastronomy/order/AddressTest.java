/*
 * Exercises the address book screens against the test server. book() logs in and opens the list
 * once it has rows, save() fills the edit screen's fields by position and presses OK, and box()
 * turns a row's default checkbox into one string that can be compared. The tests run in name order
 * and change the same server data: b adds 王五, c renames 李四 to 李四四, d deletes 王五, and e makes 李四四
 * the default and then deletes it. So each count and name asserted below depends on the earlier
 * tests having run.
 */
package com.tellerel.aigastronomy.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityAddressEdit;
import com.tellerel.aigastronomy.activity.ActivityAddressList;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book: list, add, edit, delete, default; the tests run in name order, each on the book the one before left. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AddressTest extends OrderTestBase {

    static ActivityAddressList book() throws Exception {
        login();
        ActivityAddressList a = open(ActivityAddressList.class, null);
        // Waits for at least one row so that callers never count or search an adapter before the
        // first load has arrived.
        await(() -> count(a) > 0);
        return a;
    }

    /** "默认地址 checked fixed" style: the row's default box text, whether it is checked and whether it is fixed. */
    static String box(View row) {
        CheckBox cb = row.findViewById(R.id.cb);
        // A non-default row gives just "设为默认": no suffix is added when the box is unchecked and
        // enabled. The default row gains both " checked" and " fixed".
        return cb.getText() + (cb.isChecked() ? " checked" : "") + (cb.isEnabled() ? "" : " fixed");
    }

    /** Types the address into the edit screen and saves it. */
    static ActivityAddressEdit save(Intent i, String... fields) {
        ActivityAddressEdit e = open(ActivityAddressEdit.class, i);
        // Fields map to these ids by position: name, phone, province, city, county, detail.
        // Passing fewer fields leaves the later inputs untouched, and passing more than six would
        // index past the array.
        int[] ids = {R.id.etName, R.id.etPhone, R.id.etProvince, R.id.etCity, R.id.etCounty, R.id.etDetail};
        for (int k = 0; k < fields.length; k++) ((EditText) e.findViewById(ids[k])).setText(fields[k]);
        click(e, R.id.btnOK);
        return e;
    }

    @Test
    public void a_bookListsTheAddressesWithTheDefaultMarked() throws Exception {
        ActivityAddressList a = book();
        // The seeded book holds two addresses, and 张三 is the fixed default.
        assertEquals(2, count(a));
        assertEquals("默认地址 checked fixed", box(row(a, "张三")));
        assertEquals("设为默认", box(row(a, "李四")));
        assertEquals("广东省深圳市南山区科技园路1号", text(row(a, "张三"), R.id.tvAddress));
    }

    @Test
    public void b_addAnAddress() throws Exception {
        ActivityAddressList a = book();
        ((ViewGroup) a.findViewById(R.id.topbar)).getChildAt(3).performClick();
        Intent i = awaitStarted(a);
        // Only five fields are given, so the detail input stays empty and the first save must be
        // refused with the missing-detail toast.
        ActivityAddressEdit e = save(i, "王五", "13700000000", "浙江省", "杭州市", "西湖区");
        toast("请输入详细地址");
        ((EditText) e.findViewById(R.id.etDetail)).setText("文三路5号");
        click(e, R.id.btnOK);
        toast("保存成功");
        assertTrue(e.isFinishing());
        // Robolectric does not deliver the edit screen's result by itself. Handing its result code
        // to the list by hand is what makes the list reload to three rows.
        shadowOf(a).receiveResult(i, shadowOf(e).getResultCode(), null);
        await(() -> count(a) == 3);
        assertEquals("浙江省杭州市西湖区文三路5号", text(row(a, "王五"), R.id.tvAddress));
        assertEquals("设为默认", box(row(a, "王五")));
    }

    @Test
    public void c_editAnAddress() throws Exception {
        ActivityAddressList a = book();
        click(row(a, "李四"), R.id.tvUpdate);
        Intent i = awaitStarted(a);
        // Only the name is replaced. The province, city and detail the screen loaded are kept,
        // which the address assertion below relies on.
        ActivityAddressEdit e = save(i, "李四四");
        toast("保存成功");
        shadowOf(a).receiveResult(i, shadowOf(e).getResultCode(), null);
        await(() -> row(a, "李四四") != null);
        assertEquals("上海市上海市浦东新区世纪大道100号", text(row(a, "李四四"), R.id.tvAddress));
        // The old name is gone, so the edit replaced the entry rather than adding a second one.
        assertNull(row(a, "李四"));
    }

    @Test
    public void d_deleteAnAddress() throws Exception {
        ActivityAddressList a = book();
        // The count is read first because it depends on what the earlier tests left in the book.
        int n = count(a);
        click(row(a, "王五"), R.id.tvDel);
        toast("删除成功");
        await(() -> count(a) == n - 1);
        assertNull(row(a, "王五"));
    }

    @Test
    public void e_setTheDefaultAddress_deletingItHandsDefaultOn() throws Exception {
        ActivityAddressList a = book();
        // Tapping a non-default row's checkbox asks the server to make that row the default.
        click(row(a, "李四四"), R.id.cb);
        toast("设置成功");
        await(() -> box(row(a, "李四四")).equals("默认地址 checked fixed"));
        assertEquals("设为默认", box(row(a, "张三")));
        // a new order ships to the default address
        assertEquals("收货人：李四四", text(PlaceOrderTest.confirm("1", "1", "401"), R.id.tvName));
        click(row(a, "李四四"), R.id.tvDel);
        toast("删除成功");
        await(() -> row(a, "李四四") == null);
        assertEquals("默认地址 checked fixed", box(row(a, "张三")));
    }
}
