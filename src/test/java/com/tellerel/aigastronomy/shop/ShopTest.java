/*
 * Exercises the shop browsing and cart screens against the test server, restarting the server
 * before each test so every test starts from the same seeded goods and cart. Helpers open screens
 * and wait for loaded data (shopTab, detail, cart). Others find views inside the shop fragment, a
 * popup or a dialog, and force a fixed 480×4000 layout so that RecyclerView cells exist to be read
 * or tapped. Two tests stop the server partway through to reach the app's network-error branches,
 * and start it again afterwards.
 */
package com.tellerel.aigastronomy.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityAllEvaluation;
import com.tellerel.aigastronomy.activity.ActivityGoodsDetail;
import com.tellerel.aigastronomy.activity.ActivityGoodsListSearch;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.activity.ActivityMakeSureOrder;
import com.tellerel.aigastronomy.activity.ActivitySelectAddressList;
import com.tellerel.aigastronomy.activity.ActivityShoppingCart;
import com.tellerel.aigastronomy.bean.CartListBean;
import com.tellerel.aigastronomy.bean.GoodsEvaluationListBean;
import com.tellerel.aigastronomy.fragment.FragmentCFList;
import com.tellerel.aigastronomy.tpl.ActivityAllEvaluationTpl;
import com.tellerel.aigastronomy.tpl.ActivityShoppingCartTpl;
import com.tellerel.aigastronomy.widght.DialogGoodsDetailSelect;
import com.tellerel.aigastronomy.widght.DialogKefu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, search, goods detail, specs, collect, reviews, customer service, address and cart. */
public class ShopTest extends ServerTestBase {

    /** Each test starts from the seeded shop and cart. */
    @Before
    public void freshServer() {
        // Stopping and starting the server discards whatever the previous test changed, such as
        // cart rows or collected goods.
        stopServer();
        startServer();
    }

    @Test
    public void shopTabShowsOneListPerCategoryWithItsFeaturedGoods() throws Exception {
        ActivityMain main = shopTab();
        ViewGroup tabs = cf(main).findViewById(R.id.llTabs);
        // The shop tab builds four category tabs from the server; the fourth reads 健康轻食.
        assertEquals("健康轻食", ((TextView) tabs.getChildAt(3)).getText().toString());
        tap(tabs.getChildAt(1));
        // The tapped tab takes the highlight color 0xFFFEB43B, which is also checked for the
        // search sort labels and price menu.
        assertEquals(0xFFFEB43B, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        FragmentCFList page = null;
        // Among the child fragments, the page for the tapped tab is the one whose "cid" argument
        // is "2".
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentCFTag).getChildFragmentManager().getFragments())
            if ("2".equals(f.getArguments().getString("cid"))) page = (FragmentCFList) f;
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // That category holds four goods.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("动物淡奶油", text(cell(list, 0), R.id.tvGoodsName));
        cell(list, 1).findViewById(R.id.root).performClick();
        Intent next = awaitStarted(main);
        assertEquals(ActivityGoodsDetail.class.getName(), next.getComponent().getClassName());
        // The second cell opens goods "5".
        assertEquals("5", next.getStringExtra("goodsid"));
        tap(cf(main).findViewById(R.id.tvCart));
        assertEquals(ActivityShoppingCart.class.getName(), awaitStarted(main).getComponent().getClassName());
        // A refresh followed by a long scroll reaches load-more, and the count stays at four
        // because the category has no further goods.
        page.onRefresh();
        list.scrollBy(0, 2000);
        await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void searchPanelShowsHotWordsKeepsHistoryAndOpensTheResults() throws Exception {
        ActivityMain main = shopTab();
        View cf = cf(main);
        tap(cf.findViewById(R.id.etSearch));
        assertEquals(View.VISIBLE, cf.findViewById(R.id.llSearch).getVisibility());
        RecyclerView hot = cf.findViewById(R.id.recyclerHot), history = cf.findViewById(R.id.recyclerHistory);
        // The search panel loads five hot words.
        await(() -> hot.getAdapter().getItemCount() == 5);
        tap(cf.findViewById(R.id.tvSearch));
        // An empty keyword is refused.
        assertEquals("请输入搜索内容", awaitToast());
        ((EditText) cf.findViewById(R.id.etKeyword)).setText(" 布朗尼 ");
        tap(cf.findViewById(R.id.tvSearch));
        // The keyword is trimmed before it is passed on: " 布朗尼 " becomes "布朗尼".
        assertEquals("布朗尼", awaitStarted(main).getStringExtra("search"));
        // The search just made is now the first history entry, and tapping it runs the same search
        // again.
        cell(history, 0).findViewById(R.id.textView).performClick();
        assertEquals("布朗尼", awaitStarted(main).getStringExtra("search"));
        cell(hot, 0).findViewById(R.id.textView).performClick();
        Intent next = awaitStarted(main);
        assertEquals(ActivityGoodsListSearch.class.getName(), next.getComponent().getClassName());
        assertEquals("蛋糕", next.getStringExtra("search"));
        tap(cf.findViewById(R.id.tvClear));
        // Clearing the history empties its list right away.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void searchResultsPageSortBothWaysAndEmptyOnAFailedSort() {
        ActivityGoodsListSearch s = open(ActivityGoodsListSearch.class, new Intent().putExtra("search", ""));
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        // An empty search lists all goods, and the first page holds 11.
        await(() -> rv.getAdapter().getItemCount() == 11);
        // Laying out lets the list reach its end. Idling the main looper and then advancing one
        // second runs the delayed load-more, which brings the total to 13.
        layout(s.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> rv.getAdapter().getItemCount() == 13);
        tap(s.findViewById(R.id.llXL));
        // Sorting by sales puts 芒果班戟 first.
        await(() -> name(rv).equals("芒果班戟"));
        assertEquals(0xFFFEB43B, ((TextView) s.findViewById(R.id.tvXL)).getCurrentTextColor());
        ListView prices = priceMenu(s);
        // The first price option puts 草莓奶油蛋糕 first, and the second puts 硅胶刮刀 first.
        row(prices, 0).performClick();
        await(() -> name(rv).equals("草莓奶油蛋糕"));
        prices = priceMenu(s);
        TextView lowFirst = (TextView) row(prices, 1);
        // The reopened price menu highlights the option currently in force.
        assertEquals(0xFFFEB43B, ((TextView) row(prices, 0)).getCurrentTextColor());
        lowFirst.performClick();
        await(() -> name(rv).equals("硅胶刮刀"));
        // A refresh reloads the first 11 goods while keeping the price sort.
        s.onRefresh();
        await(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("硅胶刮刀", name(rv));
        // With the server down, the next sort fails with the network toast and the list is left
        // empty, so name() finds no first cell.
        stopServer();
        tap(s.findViewById(R.id.llXL));
        assertEquals("网络异常", awaitToast());
        rv.scrollBy(0, 2000);
        assertEquals("", name(rv));
        startServer();
        // On the results screen the search button finishes the screen.
        tap(s.findViewById(R.id.tvSearch));
        assertTrue(s.isFinishing());
    }

    @Test
    public void goodsDetailShowsPricesFirstReviewWithPicturesAndParameters() throws Exception {
        login();
        ActivityGoodsDetail d = detail("4");
        // Goods 4 has specs at several prices and shows the range; goods 10 shows a single price.
        assertEquals("¥32 - ¥45", text(d, R.id.tvPrice));
        assertEquals("评价（1）", text(d, R.id.tvEvaluationCount));
        assertEquals("轻食主义", text(d, R.id.tvEvaName));
        // The first review carries two pictures.
        assertEquals(2, ((AbsListView) d.findViewById(R.id.innerEvaGv)).getAdapter().getCount());
        // The seeded user has already collected goods 4.
        assertTrue(((CheckBox) d.findViewById(R.id.cbCollection)).isChecked());
        // This tap reveals the parameters list.
        tap(d.findViewById(R.id.llCS));
        ListView params = d.findViewById(R.id.innerGv);
        assertEquals(View.VISIBLE, params.getVisibility());
        assertEquals("产地", text(row(params, 0), R.id.tvName));
        assertEquals("¥89", text(detail("10"), R.id.tvPrice));
    }

    @Test
    public void specChoiceShowsPriceAndStockCapsTheCountAndAddsToCart() throws Exception {
        login();
        ActivityGoodsDetail d = detail("1");
        tap(d.findViewById(R.id.tvAddCart));
        DialogGoodsDetailSelect dlg = dialog(DialogGoodsDetailSelect.class);
        // Pressing OK before any spec is chosen is refused.
        tap(dlg.findViewById(R.id.btnOk));
        assertEquals("请选择规格", awaitToast());
        // Option 1 of group 0 with option 1 of group 1 is a combination with no stock.
        tag(dlg, 0, 1);
        tag(dlg, 1, 1);
        await(() -> text(dlg.getWindow().getDecorView(), R.id.tvKCCount).equals("库存0件"));
        // Earlier toasts are cleared so the next check cannot see an old message.
        ShadowToast.reset();
        tap(dlg.findViewById(R.id.btnOk));
        assertEquals("库存不足", awaitToast());
        tap(d.findViewById(R.id.tvAddCart));
        // The dialog reopens with its earlier choice, and switching group 1 to option 0 gives a
        // spec with 5 in stock at ¥138.
        tag(dlg, 1, 0);
        await(() -> text(dlg.getWindow().getDecorView(), R.id.tvKCCount).equals("库存5件"));
        assertEquals("¥138", text(dlg.getWindow().getDecorView(), R.id.tvPrice));
        ViewGroup count = dlg.findViewById(R.id.etCount);
        // Six taps on the plus child stop at the stock of 5.
        for (int i = 0; i < 6; i++) count.getChildAt(2).performClick();
        assertEquals("5", ((TextView) count.getChildAt(1)).getText().toString());
        ShadowToast.reset();
        tap(dlg.findViewById(R.id.btnOk));
        assertEquals("添加购物车成功", awaitToast());
        // After adding, the detail screen shows the chosen spec.
        assertEquals("芒果 6寸", text(d, R.id.tvGuiGe));
        ActivityShoppingCart c = open(ActivityShoppingCart.class, null);
        // The seeded two-row cart gains the new spec as a third row.
        await(() -> c.listView.getAdapter().getCount() == 3);
        assertEquals("分类：芒果 6寸", text(row(c.listView, 2), R.id.tvClass));
    }

    @Test
    public void buyNowOpensOrderConfirmationWithSpecAndCount() throws Exception {
        login();
        ActivityGoodsDetail d = detail("2");
        tap(d.findViewById(R.id.tvGoBuy));
        DialogGoodsDetailSelect dlg = dialog(DialogGoodsDetailSelect.class);
        // the spec rows are bound again, as when the list refreshes
        ((RecyclerView) dlg.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        tag(dlg, 0, 1);
        await(() -> text(dlg.getWindow().getDecorView(), R.id.tvKCCount).equals("库存30件"));
        ((ViewGroup) dlg.findViewById(R.id.etCount)).getChildAt(2).performClick();
        tap(dlg.findViewById(R.id.btnOk));
        Intent next = awaitStarted(d);
        assertEquals(ActivityMakeSureOrder.class.getName(), next.getComponent().getClassName());
        // Buying now passes type "1", the stepped count and the chosen spec id, the same extras
        // PlaceOrderTest's confirm() sends.
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("count"));
        assertEquals("202", next.getStringExtra("spec_id"));
    }

    @Test
    public void changedSpecWhoseOptionDidNotArriveIsNotBought() throws Exception {
        login();
        ActivityGoodsDetail d = detail("2");
        tap(d.findViewById(R.id.tvGoBuy));
        DialogGoodsDetailSelect dlg = dialog(DialogGoodsDetailSelect.class);
        tag(dlg, 0, 1);
        await(() -> text(dlg.getWindow().getDecorView(), R.id.tvKCCount).equals("库存30件"));
        // The server is stopped after the first choice has loaded, so switching back to option 0
        // cannot fetch that spec.
        stopServer();
        tag(dlg, 0, 0);
        assertEquals("网络异常", awaitToast());
        ShadowToast.reset();
        tap(dlg.findViewById(R.id.btnOk));
        // OK is refused with the spec error toast, and no screen is started.
        assertEquals("选择规格时发生错误", awaitToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void goodsAreCollectedThenUncollected() throws Exception {
        login();
        ActivityGoodsDetail d = detail("2");
        CheckBox cb = d.findViewById(R.id.cbCollection);
        cb.performClick();
        assertEquals("收藏成功", awaitToast());
        assertTrue(cb.isChecked());
        ShadowToast.reset();
        cb.performClick();
        assertEquals("取消收藏", awaitToast());
        assertFalse(cb.isChecked());
    }

    @Test
    public void allReviewsOfTheGoodsAreListedNewestFirst() throws Exception {
        ActivityGoodsDetail d = detail("1");
        tap(d.findViewById(R.id.tvEvaluationCount));
        ActivityAllEvaluation all = open(ActivityAllEvaluation.class, awaitStarted(d));
        // Goods 1 has two reviews, and the newest is listed first.
        await(() -> all.listView.getAdapter().getCount() == 2);
        assertEquals("川菜达人", text(row(all.listView, 0), R.id.tvName));
        // a row shows a review sent without pictures, then one with pictures
        GoodsEvaluationListBean.DataBean.ListBean none = (GoodsEvaluationListBean.DataBean.ListBean) all.listView.getAdapter().getItem(0);
        // One template is bound to a review whose images are null and then to one with pictures.
        // The picture grid must become visible again when the template is rebound.
        none.setImages(null);
        ActivityAllEvaluationTpl t = new ActivityAllEvaluationTpl(all);
        t.setBean(none, 0);
        t.setBean((GoodsEvaluationListBean.DataBean.ListBean) all.listView.getAdapter().getItem(1), 1);
        assertEquals(View.VISIBLE, t.findViewById(R.id.innerGv).getVisibility());
    }

    @Test
    public void customerServiceChoiceOpensTheChat() throws Exception {
        login();
        ActivityGoodsDetail d = detail("1");
        tap(d.findViewById(R.id.tvKF));
        // The customer service dialog appears only after its agents have loaded.
        await(() -> dialog(DialogKefu.class) != null);
        ListView agents = dialog(DialogKefu.class).findViewById(R.id.listView);
        assertEquals(2, agents.getAdapter().getCount());
        row(agents, 0).performClick();
        // Picking the first agent opens the chat activity named here.
        assertEquals("com.alibaba.mobileim.StandInChatActivity", awaitStarted(d).getComponent().getClassName());
    }

    @Test
    public void pickedAddressIsShownOnTheGoods() throws Exception {
        login();
        ActivityGoodsDetail d = detail("1");
        tap(d.findViewById(R.id.llAddress));
        // The detail screen starts the picker for a result, so the intent is read from the
        // for-result record.
        Intent i = shadowOf(d).getNextStartedActivityForResult().intent;
        ActivitySelectAddressList sel = open(ActivitySelectAddressList.class, i);
        await(() -> sel.listView.getAdapter().getCount() == 2);
        ((ViewGroup) row(sel.listView, 0)).getChildAt(0).performClick();
        shadowOf(d).receiveResult(i, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("广东省深圳市南山区科技园路1号", text(d, R.id.tvAddress));
    }

    @Test
    public void quantityStepperUpdatesTheCartAndSum() throws Exception {
        ActivityShoppingCart c = cart();
        ((ViewGroup) row(c.listView, 0).findViewById(R.id.etCount)).getChildAt(2).performClick();
        await(() -> bar(c, R.id.tvAllCount).equals("结算（3）"));
        assertEquals("¥117.0", bar(c, R.id.tvPrice));
    }

    @Test
    public void selectingAndUnselectingARowChangesTheSum() throws Exception {
        ActivityShoppingCart c = cart();
        row(c.listView, 1).findViewById(R.id.cb).performClick();
        // Unselecting the second row drops its goods from the sum; unselecting the first row as
        // well leaves a count of 1.
        await(() -> bar(c, R.id.tvPrice).equals("¥100.0"));
        row(c.listView, 0).findViewById(R.id.cb).performClick();
        await(() -> bar(c, R.id.tvPrice).equals("¥22.0"));
        assertEquals("结算（1）", bar(c, R.id.tvAllCount));
    }

    @Test
    public void rowShownForASoldOutEntryCanSelectTheNextEntry() throws Exception {
        ActivityShoppingCart c = cart();
        CartListBean.DataBean soldOut = (CartListBean.DataBean) c.listView.getAdapter().getItem(1);
        // An entry with status "0" is drawn with its checkbox disabled. Rebinding the same row
        // view to a normal entry must enable the checkbox again.
        soldOut.setStatus("0");
        ActivityShoppingCartTpl t = (ActivityShoppingCartTpl) row(c.listView, 0);
        t.setBean(soldOut, 0);
        assertFalse(t.findViewById(R.id.cb).isEnabled());
        t.setBean((CartListBean.DataBean) c.listView.getAdapter().getItem(0), 0);
        assertTrue(t.findViewById(R.id.cb).isEnabled());
    }

    @Test
    public void removingTheOnlySelectedRowLeavesNothingToCheckOut() throws Exception {
        ActivityShoppingCart c = cart();
        // Deleting the first row leaves one row and a count of 0, so nothing is left to check out.
        row(c.listView, 0).findViewById(R.id.tvDel).performClick();
        await(() -> c.listView.getAdapter().getCount() == 1);
        assertEquals("结算（0）", bar(c, R.id.tvAllCount));
        c.findViewById(R.id.tvAllCount).performClick();
        assertEquals("请选择商品", awaitToast());
    }

    @Test
    public void checkoutOpensOrderConfirmationForTheCart() throws Exception {
        ActivityShoppingCart c = cart();
        c.findViewById(R.id.tvAllCount).performClick();
        Intent next = awaitStarted(c);
        assertEquals(ActivityMakeSureOrder.class.getName(), next.getComponent().getClassName());
        // Cart checkout passes type "2", the cart type that PlaceOrderTest's test a uses.
        assertEquals("2", next.getStringExtra("type"));
    }

    private static ActivityMain shopTab() throws Exception {
        login();
        ActivityMain main = open(ActivityMain.class, null);
        main.findViewById(R.id.rb_cf).performClick();
        // The fragment is attached after the tab is clicked, so the wait covers both the
        // fragment's view and its four loaded tabs before laying out.
        await(() -> cf(main) != null && ((ViewGroup) cf(main).findViewById(R.id.llTabs)).getChildCount() == 4);
        layout(main.getWindow().getDecorView());
        return main;
    }

    private static View cf(ActivityMain main) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentCFTag);
        // This is null until the shop fragment is added, which is what lets shopTab's wait poll
        // it.
        return f == null ? null : f.getView();
    }

    private static ActivityGoodsDetail detail(String id) {
        ActivityGoodsDetail d = open(ActivityGoodsDetail.class, new Intent().putExtra("goodsid", id));
        // An empty name means the goods have not loaded yet.
        await(() -> !text(d, R.id.tvName).isEmpty());
        return d;
    }

    private static ActivityShoppingCart cart() throws Exception {
        login();
        ActivityShoppingCart c = open(ActivityShoppingCart.class, null);
        // Waits for both the two seeded rows and the bar's count, which can update separately.
        await(() -> c.listView.getAdapter().getCount() == 2 && bar(c, R.id.tvAllCount).equals("结算（2）"));
        return c;
    }

    /** The text of a view of the cart's bottom bar (the rows have views of the same ids). */
    private static String bar(ActivityShoppingCart c, int id) {
        // The parent of cbAll is the bar, so the search there never lands on a row's view with the
        // same id.
        return text((View) c.findViewById(R.id.cbAll).getParent(), id);
    }

    private static ListView priceMenu(ActivityGoodsListSearch s) {
        tap(s.findViewById(R.id.llPrice));
        // The price menu is a popup window, found as the application's latest one.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(R.id.listView);
    }

    /** Taps tag t of spec group g in the spec dialog. */
    private static void tag(Dialog dlg, int g, int t) {
        ((ViewGroup) cell(dlg.findViewById(R.id.recyclerView), g).findViewById(R.id.tagFlowLayout)).getChildAt(t).performClick();
    }

    private static <T> T dialog(Class<T> type) {
        // Shown dialogs can include ones already dismissed, so only a showing dialog of the given
        // type is returned; the result is null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    /**
     * The first result as the screen lays it out. Not laid out taller, so the load-more footer stays
     * off screen and no delayed load-more is left to race the next sort.
     */
    private static String name(RecyclerView rv) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        // The result is "" when position 0 has no bound holder, as with an empty list.
        return h == null ? "" : text(h.itemView, R.id.tvName);
    }

    private static View cell(RecyclerView rv, int position) {
        // Lays out the whole window first so the holder for the position is bound. The result is
        // null if that position has no holder after layout.
        layout(rv.getRootView());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private static void layout(View root) {
        // Measuring and laying out at exactly 480 × 4000 gives RecyclerViews a fixed size to bind
        // cells into.
        root.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        root.layout(0, 0, 480, 4000);
    }
}
