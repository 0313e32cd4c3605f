/*
 * Runs the posting paths from the feed and checks that each one shows up in it afterwards:
 * publishing with a picture picked from the album, forwarding a row, shielding a row, and
 * reporting one through the popup. Each flow opens the screen the feed started, drives it with
 * send or the OK button, waits for the success toast and then reads the feed rows again.
 */
package com.tellerel.aigastronomy.circle;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.activity.ActivityForwarding;
import com.tellerel.aigastronomy.activity.ActivityPhotoAlbum;
import com.tellerel.aigastronomy.activity.ActivityShareFoodCircle;
import com.tellerel.aigastronomy.activity.ActivityTipOff;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static com.tellerel.aigastronomy.circle.FeedTest.pick;
import static com.tellerel.aigastronomy.circle.FeedTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish with pictures, forward, shield and report, each seen back in the feed. */
public class PostingTest extends CircleBase {

    @Test
    public void publishWithAPickedPictureShowsAtTheTopOfTheFeed() throws Exception {
        ListView lv = feed();
        View home = (View) lv.getParent();
        home.findViewById(R.id.tvShare).performClick();
        ActivityShareFoodCircle share = open(ActivityShareFoodCircle.class, next(home, ActivityShareFoodCircle.class));
        // The share screen starts the album picker for a result as soon as it opens.
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        // A MediaStore row is inserted and a small file with PNG signature bytes is written at its
        // DATA path, so the album has one picture to list.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "cake.png");
        Uri uri = share.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        Cursor stored = share.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        stored.moveToFirst();
        File png = new File(stored.getString(0));
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ActivityPhotoAlbum album = open(ActivityPhotoAlbum.class, pick);
        GridView g = album.findViewById(R.id.gridView);
        // Picking item 0 and sending makes the album finish with RESULT_OK and a result intent.
        g.performItemClick(null, 0, 0);
        send(album);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // Handing the album's result back to the share screen fills its picture grid, which then
        // has two entries.
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        GridView pics = share.findViewById(R.id.innerGridView);
        assertEquals(2, pics.getAdapter().getCount());

        send(share);
        // Empty content is refused; the spaced text is trimmed, so the feed shows "新品蛋糕".
        toast("请输入内容");
        ((EditText) share.findViewById(R.id.etContent)).setText(" 新品蛋糕 ");
        send(share);
        toast("发送成功");
        assertTrue(share.isFinishing());
        await(() -> text(row(lv, 0), R.id.tvTitle).equals("新品蛋糕"));
        // The new post comes first in the feed, with its picture visible.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.ivContent).getVisibility());
    }

    @Test
    public void forwardShowsTheOriginalInTheFeed() throws Exception {
        ListView lv = feed();
        View r = row(lv, 4);
        // The expected forward title is built from row 4's name and text in the "@name//text"
        // form.
        String from = "@" + text(r, R.id.tvName) + "//" + text(r, R.id.tvTitle);
        r.findViewById(R.id.llForwarding).performClick();
        ActivityForwarding f = open(ActivityForwarding.class, next(r, ActivityForwarding.class));
        assertEquals(from, text(f, R.id.tvForwardtitle));
        ((EditText) f.findViewById(R.id.etContent)).setText("马上学");
        send(f);
        toast("转发成功");
        // The forward comes first in the feed, quoting the original and showing the added text as
        // its title.
        await(() -> text(row(lv, 0), R.id.tvForwardtitle).equals(from));
        assertEquals("马上学", text(row(lv, 0), R.id.tvTitle));
    }

    @Test
    public void shieldedPostLeavesTheFeed() throws Exception {
        ListView lv = feed();
        String shielded = text(row(lv, 2), R.id.tvTitle);
        popup(row(lv, 2));
        pick(1);
        toast("屏蔽成功");
        // Once row 2's title changes, no row may still carry the shielded title.
        await(() -> !text(row(lv, 2), R.id.tvTitle).equals(shielded));
        for (int k = 0; k < lv.getAdapter().getCount(); k++) assertTrue(!text(row(lv, k), R.id.tvTitle).equals(shielded));
    }

    @Test
    public void reportNeedsAReason() throws Exception {
        View r = row(feed(), 3);
        String name = text(r, R.id.tvName), title = text(r, R.id.tvTitle);
        popup(r);
        pick(2);
        ActivityTipOff t = open(ActivityTipOff.class, next(r, ActivityTipOff.class));
        // The report screen titles itself with the author's name and quotes "name：title".
        assertEquals("举报 " + name + "：", text(t, R.id.tvTitle));
        assertEquals(name + "：" + title, text(t, R.id.tvContent));
        t.findViewById(R.id.btnOK).performClick();
        // A report needs at least one reason checked; two are checked before the second try.
        toast("请至少选择一项举报内容");
        ((CheckBox) t.findViewById(R.id.cb1)).setChecked(true);
        ((CheckBox) t.findViewById(R.id.cb4)).setChecked(true);
        t.findViewById(R.id.btnOK).performClick();
        toast("举报成功");
        // A successful report finishes the screen.
        assertTrue(t.isFinishing());
    }
}
