/*
 * Covers the main feed through CircleBase.feed: the contents of its rows and the screens their
 * parts start, nickname search, paging through FragmentHomeData called directly, like toggles, and
 * the per-row more popup. popup clicks a row's more icon and reads the labels from the latest
 * PopupWindow's list, and pick clicks an item in that same latest popup, so pick must follow
 * popup. The guest case clears the user after loading and expects login prompts with no screen
 * started.
 */
package com.tellerel.aigastronomy.circle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityFoodCircleDetail;
import com.tellerel.aigastronomy.activity.ActivityForwarding;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;
import com.tellerel.aigastronomy.activity.ActivityZoomPictures;
import com.tellerel.aigastronomy.data.FragmentHomeData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed, its search and paging, likes, the more popup, pictures; guest prompts. */
public class FeedTest extends CircleBase {

    @Test
    public void rowsShowPostsAndOpenTheirScreens() throws Exception {
        ListView lv = feed();
        // The first page holds ten rows.
        assertEquals(10, lv.getAdapter().getCount());
        View r = row(lv, 0);
        assertEquals("QQ美食客", text(r, R.id.tvName));
        assertEquals("点赞", text(r, R.id.cbThumb));
        assertEquals("评论", text(r, R.id.tCommenCount));
        // Row 0 has no likes, comments or picture, so it shows word labels in place of counts and
        // hides the image.
        assertEquals(View.GONE, r.findViewById(R.id.ivContent).getVisibility());
        ((ViewGroup) r).getChildAt(0).performClick();
        assertEquals("13", next(r, ActivityFoodCircleDetail.class).getStringExtra("id"));
        r.findViewById(R.id.ivHead).performClick();
        assertEquals("5", next(r, ActivityOtherHomePage.class).getStringExtra("uid"));

        r = row(lv, 1);
        // A forwarded post shows "@name//original text", and tapping that block opens the original
        // post (id 3).
        assertEquals("@轻食主义//一周轻食计划第一天：藜麦鸡胸沙拉。", text(r, R.id.tvForwardtitle));
        r.findViewById(R.id.llFromForward).performClick();
        assertEquals("3", next(r, ActivityFoodCircleDetail.class).getStringExtra("id"));

        r = row(lv, 9);
        // Row 9 shows two likes and one comment; forwarding passes its text as f_content, and its
        // single picture opens the zoom screen with one image.
        assertEquals("2", text(r, R.id.cbThumb));
        assertEquals("1", text(r, R.id.tCommenCount));
        r.findViewById(R.id.llForwarding).performClick();
        assertEquals("红烧肉的秘诀是小火慢炖一个半小时。", next(r, ActivityForwarding.class).getStringExtra("f_content"));
        r.findViewById(R.id.ivContent).performClick();
        assertEquals(1, next(r, ActivityZoomPictures.class).getStringArrayListExtra("imgs").size());

        GridView g = row(lv, 5).findViewById(R.id.innerGv);
        assertEquals(4, g.getAdapter().getCount());
        // Row 5 holds a four-picture grid; tapping index 1 opens the zoom screen at "2/4", a
        // 1-based index over the total.
        g.getAdapter().getView(1, null, g).findViewById(R.id.ivPic).performClick();
        // r is still row 9, and next only needs its activity, which is the same feed activity as
        // row 5's.
        ActivityZoomPictures z = open(ActivityZoomPictures.class, next(r, ActivityZoomPictures.class));
        assertEquals("2/4", text(z, R.id.tvIndex));
    }

    @Test
    public void searchByNicknameAndPaging() throws Exception {
        ListView lv = feed();
        ((EditText) ((View) lv.getParent()).findViewById(R.id.etSearch)).setText("川菜");
        ((View) lv.getParent()).findViewById(R.id.tvSearch).performClick();
        // Searching "川菜" leaves three rows, all by the same nickname.
        await(() -> lv.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) assertEquals("川菜达人", text(row(lv, i), R.id.tvName));

        // Paging is checked on FragmentHomeData directly: 10 items on the first page, 3 on the
        // next, then no more, for 13 in all.
        FragmentHomeData d = new FragmentHomeData(RuntimeEnvironment.getApplication());
        assertEquals(10, d.refresh().size());
        assertTrue(d.hasMore());
        assertEquals(3, d.loadMore().size());
        assertFalse(d.hasMore());
    }

    @Test
    public void likeTogglesCountAndLabel() throws Exception {
        View r = row(feed(), 0);
        r.findViewById(R.id.cbThumb).performClick();
        toast("点赞成功");
        // After the like the label turns into the count, "1", and the unlike turns it back into
        // the word.
        assertEquals("1", text(r, R.id.cbThumb));
        ShadowToast.reset();
        r.findViewById(R.id.cbThumb).performClick();
        toast("取消赞");
        assertEquals("点赞", text(r, R.id.cbThumb));
    }

    @Test
    public void popupFollowTogglesAndRefreshesTheFeed() throws Exception {
        ListView lv = feed();
        // The popup of an unfollowed author lists follow, shield and report, in that order.
        assertEquals(Arrays.asList("关注", "屏蔽此条内容", "举报"), popup(row(lv, 0)));
        pick(0);
        toast("关注成功");
        // popup clicks the more icon again on each check, so the label is re-read until the feed
        // has reloaded with the follow applied.
        await(() -> popup(row(lv, 0)).get(0).equals("取消关注"));
        pick(0);
        toast("取消关注");
    }

    @Test
    public void guestIsPromptedToLogIn() throws Exception {
        ListView lv = feed();
        ((AppContext) RuntimeEnvironment.getApplication()).clearUserInfo();
        popup(row(lv, 0));
        // Both shield (index 1) and share ask for login, and neither starts any screen.
        pick(1);
        toast("请先登录");
        ShadowToast.reset();
        ((View) lv.getParent()).findViewById(R.id.tvShare).performClick();
        toast("请先登录");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Opens the row's more popup and returns its labels. */
    static List<String> popup(View r) {
        r.findViewById(R.id.ivMore).performClick();
        // Robolectric records the last PopupWindow shown on the application, and its content view
        // holds the label list.
        ListView p = latest().getContentView().findViewById(R.id.listView);
        List<String> l = new ArrayList<>();
        // Each popup row is itself a TextView, so its text is the label.
        for (int i = 0; i < p.getAdapter().getCount(); i++) l.add(((TextView) row(p, i)).getText().toString());
        return l;
    }

    static void pick(int i) {
        ListView p = latest().getContentView().findViewById(R.id.listView);
        row(p, i).performClick();
    }

    static PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
