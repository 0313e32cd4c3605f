/*
 * Covers the knowledge tab and its article screens. Article screens are opened directly with an
 * "id" extra; laidOut lays the comment RecyclerView out at a fixed size and returns the decor
 * view, so lookups after it see the header and comment rows, and row reads a laid-out row or null.
 * Tests then drive collect, like, comment, reply, comment-like and paging, waiting for toasts and
 * counts.
 */
package com.tellerel.aigastronomy.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityCommentaries;
import com.tellerel.aigastronomy.activity.ActivityFoodsKCDetail;
import com.tellerel.aigastronomy.activity.ActivityFoodsKnowledgeDetail;
import com.tellerel.aigastronomy.activity.ActivityMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge tab, an article, its collect, like and comments, replies and comment likes. */
public class KnowledgeTest extends ServerTestBase {

    @Test
    public void tabListsArticlesPagedUnderTheBannerAndOpensOne() throws Exception {
        login();
        ActivityMain main = open(ActivityMain.class, null);
        // The knowledge fragment is found by its tag once the tab is selected.
        main.findViewById(R.id.rb_zs).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentZSTag) != null);
        View zs = main.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentZSTag).getView();
        ListView list = zs.findViewById(R.id.listView);
        // Eleven items with the banner shown.
        await(() -> list.getAdapter().getCount() == 11 && zs.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        // Selecting position 10, the last item, loads the next page, bringing the count to 13.
        list.setSelection(10);
        await(() -> list.getAdapter().getCount() == 13);
        ((ViewGroup) row(list, 1)).getChildAt(0).performClick();
        Intent next = awaitStarted(main);
        assertEquals(ActivityFoodsKnowledgeDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
    }

    @Test
    public void articleShowsItsCommentsAndIsCollectedUncollectedAndLiked() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("1");
        // laidOut runs before each lookup, so the header is laid out and reads the current data.
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论2"));
        assertEquals("一天该吃多少热量？", text(laidOut(d), R.id.tvTitle));
        CheckBox cb = laidOut(d).findViewById(R.id.cbCollection);
        assertFalse(cb.isChecked());
        cb.performClick();
        // Collect toggles with a toast each way, and the box follows the result.
        assertEquals("收藏成功", awaitToast());
        assertTrue(cb.isChecked());
        ShadowToast.reset();
        cb.performClick();
        assertEquals("取消收藏", awaitToast());
        assertFalse(cb.isChecked());
        ShadowToast.reset();
        laidOut(d).findViewById(R.id.llGoZan).performClick();
        assertEquals("点赞成功", awaitToast());
    }

    @Test
    public void refusedCollectPutsTheBoxBack() {
        // No login here, so collecting is refused and the box returns to unchecked.
        ActivityFoodsKnowledgeDetail d = detail("1");
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论2"));
        CheckBox cb = laidOut(d).findViewById(R.id.cbCollection);
        cb.performClick();
        assertEquals("请先登录", awaitToast());
        assertFalse(cb.isChecked());
    }

    @Test
    public void emptyCommentIsRefusedThenACommentIsPostedAndListed() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("2");
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论0"));
        d.findViewById(R.id.btnOK).performClick();
        assertEquals("请输入评论内容", awaitToast());
        ShadowToast.reset();
        EditText et = d.findViewById(R.id.etContent);
        // The spaced text is sent, and the listed comment shows it trimmed.
        et.setText(" 好文 ");
        d.findViewById(R.id.btnOK).performClick();
        assertEquals("评论成功", awaitToast());
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论1"));
        // A successful comment also clears the input.
        assertEquals("", et.getText().toString());
        assertEquals("好文", ((TextView) row(d, 1).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void commentsPastTheFirstPageLoadAtTheEndOfTheList() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("3");
        // Eleven comments are posted one at a time, each wait making sure the count has risen
        // before the next send.
        for (int n = 1; n <= 11; n++) {
            ((EditText) d.findViewById(R.id.etContent)).setText("第" + n + "条");
            d.findViewById(R.id.btnOK).performClick();
            String count = "评论" + n;
            await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals(count));
        }
        ActivityFoodsKnowledgeDetail again = detail("3");
        // On a fresh screen the first page reaches position 10, the header plus ten comments.
        await(() -> row(again, 10) != null);
        // Running pending and then one second of delayed main-looper tasks lets the next page load
        // once the end of the list is reached.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> row(again, 11) != null && row(again, 11).findViewById(R.id.tvContent) != null);
        // Position 11 holds the oldest comment, so comments are listed newest first.
        assertEquals("第1条", text(row(again, 11), R.id.tvContent));
    }

    @Test
    public void replyFromACommentRowIsWrittenAndShownUnderIt() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("1");
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论2"));
        row(d, 1).findViewById(R.id.tvCommentariesCount).performClick();
        Intent i = shadowOf(d).getNextStartedActivityForResult().intent;
        // The reply screen is started for a result with the comment's id, 5.
        assertEquals("5", i.getStringExtra("comment_id"));
        ActivityCommentaries c = open(ActivityCommentaries.class, i);
        ((EditText) c.findViewById(R.id.etContent)).setText("看活动量");
        c.findViewById(R.id.btnOK).performClick();
        assertEquals("评论成功", awaitToast());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(d).receiveResult(i, Activity.RESULT_OK, null);
        // Handing RESULT_OK back to the article shows the reply in the comment row's nested list
        // as "name：text".
        await(() -> row(d, 1) != null && ((ListView) row(d, 1).findViewById(R.id.listView)).getCount() == 1);
        assertEquals("美食家小王：看活动量",
                ((TextView) ((ListView) row(d, 1).findViewById(R.id.listView)).getAdapter().getView(0, null, null)
                        .findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void commentDetailShowsAllRepliesTakesALikeOnceAndAReply() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("1");
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论2"));
        TextView all = row(d, 2).findViewById(R.id.tvAllCommentCount);
        assertEquals("共3条回复>", all.getText().toString());
        // Only the comment with replies (position 2) shows the "共3条回复>" link; position 1 hides it.
        assertEquals(View.GONE, row(d, 1).findViewById(R.id.tvAllCommentCount).getVisibility());
        all.performClick();
        ActivityFoodsKCDetail k = open(ActivityFoodsKCDetail.class, awaitStarted(d));
        ListView replies = k.findViewById(R.id.innerLv);
        // The comment screen lists all three replies under the comment.
        await(() -> replies.getCount() == 3);
        assertEquals("很实用，收藏了。", text(k, R.id.tvContent));
        CheckBox zan = k.findViewById(R.id.cbZanCount);
        assertEquals("1", zan.getText().toString());
        zan.performClick();
        assertEquals("点赞成功", awaitToast());
        // A like raises the count from 1 to 2.
        assertEquals("2", zan.getText().toString());
        ShadowToast.reset();
        ((EditText) k.findViewById(R.id.etContent)).setText("再来一条");
        k.findViewById(R.id.btnOK).performClick();
        assertEquals("评论成功", awaitToast());
        await(() -> replies.getCount() == 4);
        ActivityFoodsKnowledgeDetail again = detail("1");
        await(() -> text(laidOut(again), R.id.tvCommentariesCount).equals("评论2"));
        CheckBox rowZan = row(again, 2).findViewById(R.id.cbZanCount);
        // Reopened, the row shows the new like count and disables its like box, and the link
        // counts four replies.
        assertEquals("2", rowZan.getText().toString());
        assertFalse(rowZan.isEnabled());
        assertEquals("共4条回复>", text(row(again, 2), R.id.tvAllCommentCount));
    }

    @Test
    public void likingACommentRowCountsOnce() throws Exception {
        login();
        ActivityFoodsKnowledgeDetail d = detail("1");
        await(() -> text(laidOut(d), R.id.tvCommentariesCount).equals("评论2"));
        CheckBox zan = row(d, 1).findViewById(R.id.cbZanCount);
        assertEquals("0", zan.getText().toString());
        zan.performClick();
        assertEquals("点赞成功", awaitToast());
        assertEquals("1", zan.getText().toString());
        ShadowToast.reset();
        zan.performClick();
        // A second like is refused with a toast, and the count stays at 1.
        assertEquals("您已经点过赞了", awaitToast());
        assertEquals("1", zan.getText().toString());
    }

    @Test
    public void commentDetailThatDidNotLoadRefusesReplyAndLike() throws Exception {
        login();
        // Id 99 does not load, so the screen says so, and later reply and like attempts are
        // refused.
        ActivityFoodsKCDetail k = open(ActivityFoodsKCDetail.class, new Intent().putExtra("id", "99"));
        assertEquals("评论不存在", awaitToast());
        ShadowToast.reset();
        ((EditText) k.findViewById(R.id.etContent)).setText("回复");
        k.findViewById(R.id.btnOK).performClick();
        assertEquals("未获取到数据，请重新进入", awaitToast());
        ShadowToast.reset();
        k.findViewById(R.id.cbZanCount).performClick();
        assertEquals("未获取到数据，请重新进入", awaitToast());
    }

    /** Opens an article and waits for it to load (its comments load in parallel). */
    private static ActivityFoodsKnowledgeDetail detail(String id) {
        ActivityFoodsKnowledgeDetail d = open(ActivityFoodsKnowledgeDetail.class, new Intent().putExtra("id", id));
        await(() -> !text(laidOut(d), R.id.tvTitle).isEmpty());
        return d;
    }

    /** A comment row, or null while the list is being reloaded. */
    private static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        RecyclerView.ViewHolder h = ((RecyclerView) laidOut(a).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The screen, after laying out the comment list whose header holds the article. */
    private static View laidOut(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Measuring with a 0 spec (unspecified) and laying out at 480 by 20000 pixels gives the
        // list enough height to lay out many rows at once.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 20000);
        return a.getWindow().getDecorView();
    }
}
