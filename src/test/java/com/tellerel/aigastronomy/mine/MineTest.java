/*
 * Exercises the Mine tab and the screens it opens against the test server: navigation from each
 * row, the likes, fans, follows, private-letter, dynamics and collection lists, and sharing the
 * app. ListView screens are read through MineBase.row. The RecyclerView collection tabs are read
 * through the local item helper, which lays the list out before taking a child. Some tests post to
 * the server with postSync before opening a screen. One test stops the server to make requests
 * fail and restarts it in a finally block.
 */
package com.tellerel.aigastronomy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midian.base.afinal.http.AjaxParams;
import com.midian.base.app.AppContext;
import com.midian.base.bean.NetResult;
import com.midian.base.view.BaseTpl;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.*;
import com.tellerel.aigastronomy.app.AIApi;
import com.tellerel.aigastronomy.fragment.main.FragmentMine;
import com.tellerel.aigastronomy.widght.DialogShareAPP;

import org.junit.Test;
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

/** The Mine tab, the lists it opens, and sharing the app. */
public class MineTest extends MineBase {

    @Test
    public void mineTabShowsMeAndLeadsToEveryScreen() throws Exception {
        login();
        // openMine clicks the Mine tab and waits until the nickname is shown.
        ActivityMain m = openMine();
        View v = mine(m);
        assertEquals("美食家小王", text(v, R.id.tvName));
        assertEquals("2", text(v, R.id.tvAttentionCount));
        assertEquals("3", text(v, R.id.tvFansCount));
        // The service number is read from a static field of FragmentMine after the tab has loaded.
        assertEquals("400-800-8888", FragmentMine.tel);
        // rows and to are parallel arrays: clicking rows[i] must start to[i].
        int[] rows = {R.id.llHead, R.id.llAttention, R.id.llFans, R.id.tvOrder, R.id.tvCart, R.id.tvDynamics,
                R.id.tvPrivateLetter, R.id.tvCollect, R.id.tvZan, R.id.tvCoupons, R.id.tvSystemMessage,
                R.id.tvFeedback, R.id.tvSetting};
        Class<?>[] to = {ActivityPersonalData.class, ActivityAttentionList.class, ActivityFansList.class,
                ActivityMyOrder.class, ActivityShoppingCart.class, ActivityDynamicsList.class,
                ActivityPrivateLetter.class, ActivityCollect.class, ActivityZanList.class, ActivityCoupons.class,
                ActivitySystemMessage.class, ActivityFeedback.class, ActivitySetting.class};
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            // Each click is checked against the next started activity, so the clicks are matched
            // one at a time, in order.
            assertEquals(to[i].getName(), awaitStarted(m).getComponent().getClassName());
        }
    }

    @Test
    public void likesListShowsWhoLikedMyPosts() throws Exception {
        login();
        ActivityZanList a = open(ActivityZanList.class, null);
        // row waits for exactly three likes; rows 0 and 2 are the first and the last.
        assertEquals("轻食主义", text(row(a, 3, 0), R.id.tvName));
        assertEquals("甜品控小李", text(row(a, 3, 2), R.id.tvName));
    }

    @Test
    public void fansListFollowsBackThenUnfollows() throws Exception {
        login();
        ActivityFansList a = open(ActivityFansList.class, null);
        View fan = row(a, 3, 0);
        assertEquals("轻食主义", text(fan, R.id.tvName));
        assertEquals("关注", text(fan, R.id.tvResult));
        assertEquals("取消关注", text(row(a, 3, 1), R.id.tvResult));
        // Tapping the avatar opens the fan's page with uid "4".
        fan.findViewById(R.id.ivHead).performClick();
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("uid"));

        // Following changes server state, and the row's label flips to unfollow once the list
        // reloads.
        fan.findViewById(R.id.tvResult).performClick();
        assertEquals("关注成功", awaitToast());
        await(() -> text(row(a, 3, 0), R.id.tvResult).equals("取消关注"));
        // Clearing the toast lets awaitToast wait for the unfollow answer instead of returning the
        // follow answer.
        ShadowToast.reset();
        row(a, 3, 0).findViewById(R.id.tvResult).performClick();
        assertEquals("取消关注", awaitToast());
        await(() -> text(row(a, 3, 0), R.id.tvResult).equals("关注"));
    }

    @Test
    public void unfollowFromMyFollowsRefreshesListAndMineTab() throws Exception {
        // This account follows two users, matching the count shown on its Mine tab.
        loginAs("13900000000", "123456");
        ActivityMain m = openMine();
        assertEquals("2", text(mine(m), R.id.tvAttentionCount));
        ActivityAttentionList a = open(ActivityAttentionList.class, null);
        View followed = row(a, 2, 0);
        assertEquals("川菜达人", text(followed, R.id.tvName));
        // Unfollowing from the follows list shrinks it to a single remaining row.
        followed.findViewById(R.id.tvResult).performClick();
        assertEquals("美食家小王", text(row(a, 1, 0), R.id.tvName));
        // The Mine tab, still open in the main activity, updates its follow count to 1.
        await(() -> text(mine(m), R.id.tvAttentionCount).equals("1"));
        // No toast is shown for an unfollow made from this list.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateLettersListTheChatsIStarted() throws Exception {
        AppContext ac = login();
        // First registers a chat with user 6 about goods 4 on the server, so the private-letter
        // list has one entry to show.
        AjaxParams p = new AjaxParams();
        p.put("access_token", ac.access_token);
        p.put("to_uid", "6");
        p.put("goods_id", "4");
        ac.api.getApiClient(AIApi.class).postSync("https://api.example/api/Chat/setchatcache", p, NetResult.class);
        ActivityPrivateLetter a = open(ActivityPrivateLetter.class, null);
        assertEquals("客服小美", text(row(a, 1, 0), R.id.tvName));
    }

    @Test
    public void myDynamicsOpenThePostAndItsPictures() throws Exception {
        login();
        ActivityDynamicsList a = open(ActivityDynamicsList.class, null);
        View newest = row(a, 3, 0);
        // The post date is split into separate day and month fields.
        assertEquals("10", text(newest, R.id.tvDay));
        assertEquals("1月", text(newest, R.id.tvMonth));
        assertEquals("收藏了，这周也试试轻食。", text(newest, R.id.tvContent));
        ((BaseTpl) newest).root.performClick();
        // Clicking the row opens the post with id "12". Clicking the picture in row 1 passes all
        // four image paths.
        assertEquals("12", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        View pictured = row(a, 3, 1);
        pictured.findViewById(R.id.image).performClick();
        assertEquals(4, shadowOf(a).getNextStartedActivity().getStringArrayListExtra("imgs").size());
        // the row that shows a picture is bound again to the dynamic without pictures
        ImageView image = pictured.findViewById(R.id.image);
        // The test waits for the picture to load before rebinding; otherwise the null check below
        // would pass without testing anything.
        await(() -> image.getDrawable() != null);
        ((BaseTpl) pictured).setBean(((ListView) a.findViewById(R.id.listView)).getAdapter().getItem(0), 0);
        assertNull(image.getDrawable());
    }

    @Test
    public void collectedGoodsTabOpensTheGoods() throws Exception {
        login();
        ActivityCollect a = open(ActivityCollect.class, null);
        // item lays the RecyclerView out before taking child 0.
        View goods = item(a, 0);
        assertEquals("芒果班戟", text(goods, R.id.tvName));
        goods.performClick();
        // The goods id is passed in the extra named goodsid.
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
    }

    @Test
    public void collectedArticlesTabOpensTheArticle() throws Exception {
        login();
        ActivityCollect a = open(ActivityCollect.class, null);
        // rbZx switches to the articles tab, whose items open the article by id.
        a.findViewById(R.id.rbZx).performClick();
        View article = item(a, 0);
        assertEquals("蛋白质的五种优质来源", text(article, R.id.tvTitle));
        article.performClick();
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void collectionsRefreshWhileScrolledAndEndAFailedLoadMoreOrRefresh() throws Exception {
        AppContext ac = login();
        // Posts a collection for each goods id from 1 to 10 except 4. After this the goods tab is
        // expected to show 11 items.
        for (int id = 1; id <= 10; id++) {
            AjaxParams p = new AjaxParams();
            p.put("access_token", ac.access_token);
            p.put("id", "" + id);
            if (id != 4) ac.api.getApiClient(AIApi.class).postSync("https://api.example/api/collect/collect_goods", p, NetResult.class);
        }
        // zx is opened first, switched to articles and loaded, so that it can be refreshed later
        // while the server is down.
        ActivityCollect zx = open(ActivityCollect.class, null);
        zx.findViewById(R.id.rbZx).performClick();
        item(zx, 0);
        ActivityCollect sp = open(ActivityCollect.class, null);
        RecyclerView rv = sp.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 11);
        // Reloads the goods tab, then scrolls 2000 pixels down so that item 10 falls inside the
        // 1080x1920 area that item lays out.
        refresh(sp);
        rv.scrollBy(0, 2000);
        item(sp, 10);
        // With the server stopped, idling the looper and then one more second should make the
        // load-more started by the scroll fail.
        stopServer();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("网络异常", awaitToast());
            // After the failed load-more the adapter holds 10 items.
            assertEquals(10, rv.getAdapter().getItemCount());
            ShadowToast.reset();
            // A refresh of the articles tab also fails and leaves its RecyclerView with no child
            // views.
            refresh(zx);
            assertEquals("网络异常", awaitToast());
            assertEquals(0, ((RecyclerView) zx.findViewById(R.id.recyclerView)).getChildCount());
        } finally {
            // Restarts the server even when an assertion above has failed, so later tests can
            // reach it.
            startServer();
        }
    }

    @Test
    public void shareTheAppFromMineTab() throws Exception {
        login();
        mine(openMine()).findViewById(R.id.tvShare).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogShareAPP);
        // Runs the queued main-looper work before the WeChat button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.iv_WeChat).performClick();
        // The share click dismisses the dialog, and success is reported in a toast.
        assertFalse(d.isShowing());
        assertEquals("WEIXIN 分享成功", awaitToast());
    }

    /**
     * Calls the current tab fragment's onRefresh directly, the same callback a swipe triggers. The
     * fragment in flContent must implement SwipeRefreshLayout.OnRefreshListener, or the cast
     * fails.
     */
    private static void refresh(ActivityCollect a) {
        ((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().findFragmentById(R.id.flContent)).onRefresh();
    }

    /** Lays out the open collection tab and returns its item i once loaded. */
    private static View item(Activity a, int i) {
        // A one-element array lets the await lambda store the RecyclerView it finds.
        RecyclerView[] rv = new RecyclerView[1];
        await(() -> (rv[0] = a.findViewById(R.id.recyclerView)) != null && rv[0].getAdapter().getItemCount() > i);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create children for
        // the items that fit. getChildAt(i) counts laid-out children, so item i must be in view,
        // as the scroll before item(sp, 10) ensures.
        rv[0].measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        rv[0].layout(0, 0, 1080, 1920);
        return rv[0].getChildAt(i);
    }
}
