package com.tellerel.aigastronomy.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.app.AIApi;
import com.tellerel.aigastronomy.app.AppUtil;
import com.tellerel.aigastronomy.bean.OrderDetailBean;
import com.tellerel.aigastronomy.bean.OrderListBean;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Finds list rows by a text they show, reads orders from the server, and waits for a given toast. */
abstract class OrderTestBase extends ServerTestBase {

    /** The screen's list, the first ListView of its window. */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static int count(Activity a) {
        return list(a.getWindow().getDecorView()).getAdapter().getCount();
    }

    /** The row (as the list's adapter builds it) holding a TextView with this text, or null. */
    static View row(Activity a, String text) {
        ListView l = list(a.getWindow().getDecorView());
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View r = row(l, i);
            if (has(r, text)) return r;
        }
        return null;
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The caller's newest order as the server lists it. */
    static OrderListBean.DataBean.ListBean newest(AppContext ac) throws Exception {
        return AppUtil.getApiClient(ac).orderList("", "1", "10").getData().get(0).getList().get(0);
    }

    static OrderDetailBean.DataBean detail(AppContext ac, String orderId) throws Exception {
        return ((OrderDetailBean) ac.api.getApiClient(AIApi.class).getSync("https://api.example/api/order/detail?access_token="
                + ac.access_token + "&order_id=" + orderId, null, OrderDetailBean.class)).getData().get(0);
    }

    static void toast(String text) {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }
}
