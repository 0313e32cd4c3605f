/*
 * Checks ActivityOtherHomePage opened with a uid extra after login. page returns once the list
 * holds more than one item. The tests cover header counts, rebinding a post row through
 * BaseTpl.setBean, the follow toggle, and the chat start with peer id "ai" plus the uid, on a page
 * that stays bound to its own uid after a later page opens, plus the hidden bottom bar on one's
 * own page.
 */
package com.tellerel.aigastronomy.circle;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.mobileim.StandInChatActivity;
import com.midian.base.view.BaseTpl;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityOtherHomePage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Another user's page, its follow button and private chat; one's own page. */
public class OtherHomePageTest extends CircleBase {

    static ActivityOtherHomePage page(String uid) throws Exception {
        login();
        ActivityOtherHomePage p = open(ActivityOtherHomePage.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityOtherHomePage.class).putExtra("uid", uid));
        ListView lv = p.findViewById(R.id.pullToRefreshListView);
        // More than one item, so the wait lasts until at least one post row follows item 0.
        await(() -> lv.getAdapter().getCount() > 1);
        return p;
    }

    @Test
    public void headerPostsFollowAndChat() throws Exception {
        ActivityOtherHomePage p = page("2");
        ListView lv = p.findViewById(R.id.pullToRefreshListView);
        assertEquals("甜品控小李", text(lv, R.id.tvNickname));
        assertEquals("2", text(lv, R.id.tvAttentionCount));
        assertEquals("1", text(lv, R.id.tvFansCount));
        // Four items, with row 1 as the first post.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("芒果班戟教程来啦，评论区见。", text(row(lv, 1), R.id.tvTitle));
        // the row of a post with likes and comments is bound again to one with none
        View liked = row(lv, 3);
        assertEquals("2", text(liked, R.id.cbThumb));
        ((BaseTpl) liked).setBean(lv.getAdapter().getItem(1), 1);
        assertEquals("点赞", text(liked, R.id.cbThumb));
        assertEquals("评论", text(liked, R.id.tCommenCount));
        assertEquals("取消关注", text(p, R.id.tvAttention));
        p.findViewById(R.id.tvAttention).performClick();
        toast("取消关注");
        assertEquals("关注", text(p, R.id.tvAttention));

        p.findViewById(R.id.tvPrivateLetter).performClick();
        Intent chat = next(p, StandInChatActivity.class);
        assertEquals("ai2", chat.getStringExtra(StandInChatActivity.EXTRA_PEER_ID));
        // Starting the chat also stores 1 under "IgnoreBatteryOpt" in the default shared
        // preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(p).getInt("IgnoreBatteryOpt", -1));
    }

    @Test
    public void anEarlierPageKeepsItsOwnFollowButtonAndChat() throws Exception {
        ActivityOtherHomePage first = page("4");
        // A second page, for uid 3, is opened over the first; the first page's follow and chat
        // must still act for uid 4.
        page("3");
        first.findViewById(R.id.tvAttention).performClick();
        toast("关注成功");
        assertEquals("取消关注", text(first, R.id.tvAttention));
        first.findViewById(R.id.tvPrivateLetter).performClick();
        assertEquals("ai4", next(first, StandInChatActivity.class).getStringExtra(StandInChatActivity.EXTRA_PEER_ID));
    }

    @Test
    public void ownPageHasNoFollowOrChat() throws Exception {
        // Page "1" is the signed-in user's own page, so the bottom bar with follow and chat is
        // hidden.
        assertEquals(View.GONE, page("1").findViewById(R.id.llBottom).getVisibility());
    }
}
