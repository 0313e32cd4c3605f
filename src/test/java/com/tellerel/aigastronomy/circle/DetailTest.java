/*
 * Exercises ActivityFoodCircleDetail for several post ids. detail opens a post and waits for its
 * header, item builds a freshly bound view for any adapter position, and count reads the adapter's
 * size. Each test clicks a control, waits for the expected toast or count, and then checks labels.
 * The reply and forward tests also open the child screen that was started and hand its result back
 * to the detail.
 */
package com.tellerel.aigastronomy.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityCommentaries;
import com.tellerel.aigastronomy.activity.ActivityDetailCommentList;
import com.tellerel.aigastronomy.activity.ActivityFoodCircleDetail;
import com.tellerel.aigastronomy.activity.ActivityForwarding;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post detail: header, tabs, likes, follows, comments, replies, comment likes, forwards. */
public class DetailTest extends CircleBase {

    /**
     * The post id travels as the "id" extra, and the method returns only once the header at
     * position 0 shows a non-empty tvName, which means the post's data has been bound.
     */
    static ActivityFoodCircleDetail detail(String id) throws Exception {
        login();
        ActivityFoodCircleDetail d = open(ActivityFoodCircleDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityFoodCircleDetail.class).putExtra("id", id));
        await(() -> !text(item(d, 0), R.id.tvName).isEmpty());
        return d;
    }

    /** The RecyclerView item at pos (0 is the header), built by the adapter shown now. */
    static View item(Activity a, int pos) {
        // A new holder is created and bound on each call instead of looking up a laid-out one, so
        // any position can be read whether or not it is on screen, always from the adapter's
        // current data.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(pos));
        ad.bindViewHolder(h, pos);
        return h.itemView;
    }

    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void headerTabsAndAvatar() throws Exception {
        ActivityFoodCircleDetail d = detail("1");
        // Child 0 of the header item holds the name, follow, picture and count views checked
        // below.
        View h = ((ViewGroup) item(d, 0)).getChildAt(0);
        assertEquals("甜品控小李", text(h, R.id.tvName));
        assertEquals("取消关注", text(h, R.id.tvFocusOn));
        assertEquals(View.VISIBLE, h.findViewById(R.id.gvPicture).getVisibility());
        assertEquals("评论2", text(h, R.id.tvCommentariesCount));
        assertEquals("赞2", text(h, R.id.tvZanCount));
        assertEquals("取消赞", text(d, R.id.tvZan));
        // Three items: the header plus the two comments counted in "评论2".
        await(() -> count(d) == 3);
        View c = item(d, 1);
        assertEquals("奶油打发得很好。", text(c, R.id.tvContent));
        // A like on the first comment shows the toast and raises that row's displayed count to
        // "1".
        c.findViewById(R.id.cbZanCount).performClick();
        toast("点赞成功");
        assertEquals("1", text(c, R.id.cbZanCount));
        // Switching to the likes tab replaces the comment rows; with two likes the count stays 3,
        // so the wait also checks that row 1 now shows a user name.
        h.findViewById(R.id.llZan).performClick();
        await(() -> count(d) == 3 && text(item(d, 1), R.id.tvName).equals("川菜达人"));
        h.findViewById(R.id.llForwarding).performClick();
        // The forwards tab has no entries for this post, so only the header remains.
        await(() -> count(d) == 1);
        h.findViewById(R.id.ivHead).performClick();
        // The avatar opens the author's home page and passes the author's uid, 2.
        assertEquals("2", next(d, ActivityOtherHomePage.class).getStringExtra("uid"));
    }

    @Test
    public void likeAndFollowToggle() throws Exception {
        // Post 9 starts unliked and with its author followed, so each toggle is clicked twice and
        // must come back to its first label.
        ActivityFoodCircleDetail d = detail("9");
        View h = item(d, 0);
        d.findViewById(R.id.llBZ).performClick();
        toast("点赞成功");
        assertEquals("取消赞", text(d, R.id.tvZan));
        d.findViewById(R.id.llBZ).performClick();
        toast("取消赞");
        assertEquals("点赞", text(d, R.id.tvZan));
        h.findViewById(R.id.tvFocusOn).performClick();
        toast("取消关注");
        assertEquals("关注", text(h, R.id.tvFocusOn));
        h.findViewById(R.id.tvFocusOn).performClick();
        toast("关注成功");
        assertEquals("取消关注", text(h, R.id.tvFocusOn));
    }

    @Test
    public void commentNeedsTextThenReloads() throws Exception {
        ActivityFoodCircleDetail d = detail("5");
        // llBC shows the comment input bar; sending while it is empty is refused with a toast.
        d.findViewById(R.id.llBC).performClick();
        await(() -> d.findViewById(R.id.llGoCommentaries).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.tvSendMessage).performClick();
        toast("请输入评论内容");
        ((EditText) d.findViewById(R.id.etComment)).setText("看着就甜");
        d.findViewById(R.id.tvSendMessage).performClick();
        toast("评论成功");
        // A successful comment reloads the list (header plus the new comment), raises the header
        // count to "评论1", hides the input bar and clears the text.
        await(() -> count(d) == 2);
        assertEquals("看着就甜", text(item(d, 1), R.id.tvContent));
        assertEquals("评论1", text(item(d, 0), R.id.tvCommentariesCount));
        assertEquals(View.GONE, d.findViewById(R.id.llGoCommentaries).getVisibility());
        assertEquals("", text(d, R.id.etComment));
        click(d, R.id.llBC);
        ((EditText) d.findViewById(R.id.etComment)).setText("再来一块");
        click(d, R.id.tvSendMessage);
        // A second comment gives three items, which sets up the scroll case below.
        await(() -> count(d) == 3);
        // With two comments below the post the list scrolls while the reload after a third is on its way.
        click(d, R.id.llBC);
        ((EditText) d.findViewById(R.id.etComment)).setText("还想吃");
        // Clearing the toast lets the loop below stop on the toast from this send only.
        ShadowToast.reset();
        click(d, R.id.tvSendMessage);
        // The loop runs scheduled main-looper tasks one at a time until a toast appears or 10
        // seconds pass, and sleeps 10 ms whenever no task is scheduled (a zero next-task time).
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((RecyclerView) d.findViewById(R.id.recyclerView)).scrollBy(0, 2000);
        // After the scroll the reload still has to finish, ending with the header plus three
        // comments.
        await(() -> count(d) == 4);
    }

    @Test
    public void replyScreenReturnsOkAndTheReplyShowsUnderTheComment() throws Exception {
        ActivityFoodCircleDetail d = detail("4");
        // Post 4 has one comment, so two items.
        await(() -> count(d) == 2);
        item(d, 1).findViewById(R.id.tvCommentariesCount).performClick();
        // The reply screen is started for a result, with the comment's id, 6, in the extra.
        Intent i = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals("6", i.getStringExtra("comment_id"));
        ActivityCommentaries c = open(ActivityCommentaries.class, i);
        c.findViewById(R.id.btnOK).performClick();
        toast("请输入评论内容");
        ((EditText) c.findViewById(R.id.etContent)).setText("再来一锅");
        c.findViewById(R.id.btnOK).performClick();
        toast("评论成功");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Handing RESULT_OK back to the detail brings the comment's nested reply list to two
        // entries while the item count stays at 2.
        shadowOf(d).receiveResult(i, Activity.RESULT_OK, null);
        await(() -> count(d) == 2);
        assertEquals(2, ((ListView) item(d, 1).findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void allRepliesScreenListsRepliesLikesAndReplies() throws Exception {
        ActivityFoodCircleDetail d = detail("1");
        await(() -> count(d) == 3);
        View row = item(d, 2);
        // The second comment (position 2) has three replies, shown in the "共3条回复>" link that opens
        // the full list.
        assertEquals("共3条回复>", text(row, R.id.tvAllCommentCount));
        row.findViewById(R.id.tvAllCommentCount).performClick();
        ActivityDetailCommentList l = open(ActivityDetailCommentList.class, next(d, ActivityDetailCommentList.class));
        ListView lv = l.findViewById(R.id.listView);
        // Five rows once loaded; row 1 is a reply shown as "name：text".
        await(() -> lv.getAdapter().getCount() == 5);
        assertEquals("甜品控小李：晚点发教程～", text(row(lv, 1), R.id.tv));
        View like = l.findViewById(R.id.cbZanCount);
        like.performClick();
        toast("点赞成功");
        // The like count moves 2 to 3 and then back to 2 on the second click.
        assertEquals("3", text(l, R.id.cbZanCount));
        like.performClick();
        toast("取消点赞");
        assertEquals("2", text(l, R.id.cbZanCount));
        l.findViewById(R.id.btnOK).performClick();
        toast("请输入评论内容");
        ((EditText) l.findViewById(R.id.etContent)).setText("我也想学");
        l.findViewById(R.id.btnOK).performClick();
        toast("评论成功");
        // A sent reply adds one row and clears the input.
        await(() -> lv.getAdapter().getCount() == 6);
        assertEquals("", text(l, R.id.etContent));
    }

    @Test
    public void forwardFromTheBottomBarCountsOnThePost() throws Exception {
        ActivityFoodCircleDetail d = detail("7");
        // llBF on the bottom bar starts the forward screen for this post, passing id 7 as
        // circle_id.
        d.findViewById(R.id.llBF).performClick();
        Intent i = next(d, ActivityForwarding.class);
        assertEquals("7", i.getStringExtra("circle_id"));
        ActivityForwarding f = open(ActivityForwarding.class, i);
        send(f);
        toast("转发成功");
        // The forward screen finishes itself after a successful send.
        assertTrue(f.isFinishing());
        ShadowToast.reset();
        ActivityFoodCircleDetail again = detail("7");
        // Opening the post again shows the new forward in the header count.
        assertEquals("转发1", text(item(again, 0), R.id.tvForwardingCount));
    }
}
