/*
 * Exercises the settings and feedback screens with the seeded main user logged in through login(),
 * checking both what the screens show and what the server or AppContext holds afterwards. Rows are
 * clicked and the intent each one starts is read back. Web pages are checked by opening
 * ActivityWeb with that intent and reading the URL its WebView last loaded. The binding test logs
 * in again after binding, so the flags it checks come from a fresh server reply rather than from
 * local state.
 */
package com.tellerel.aigastronomy.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityFeedback;
import com.tellerel.aigastronomy.activity.ActivityLogin;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.activity.ActivityModifyPhone;
import com.tellerel.aigastronomy.activity.ActivitySetting;
import com.tellerel.aigastronomy.activity.ActivityWeb;
import com.tellerel.aigastronomy.app.YWUtils;
import com.vondear.rxtools.RxFileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static com.tellerel.aigastronomy.account.RegisterTest.toastAfter;
import static com.tellerel.aigastronomy.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, binding a third-party account, logging out, feedback and the service phone. */
public class SettingsTest extends ServerTestBase {

    @Test
    public void settingsShowTheBindingsAndOpenTheirRows() throws Exception {
        login();
        ActivitySetting s = open(ActivitySetting.class, null);
        // Shows the phone saved at login and, since QQ is not bound, the prompt to bind it.
        assertEquals("13800000000", text(s, R.id.tvPhone));
        assertEquals("去绑定", text(s, R.id.tvQQStatus));
        s.findViewById(R.id.llPhone).performClick();
        assertEquals(ActivityModifyPhone.class.getName(), awaitStarted(s).getComponent().getClassName());
        s.findViewById(R.id.llAbout).performClick();
        ActivityWeb web = open(ActivityWeb.class, awaitStarted(s));
        assertEquals("http://app.example/Index/web/index?type=1",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        s.findViewById(R.id.llBanQuan).performClick();
        Intent banQuan = awaitStarted(s);
        assertEquals("版权信息", banQuan.getStringExtra("title"));
        assertTrue(banQuan.getStringExtra("url").endsWith("type=3"));
    }

    @Test
    public void clearCacheEmptiesTheDiskCache() throws Exception {
        login();
        ActivitySetting s = open(ActivitySetting.class, null);
        // A file placed in the disk-cache directory gives clear-cache something to delete, so its
        // absence afterwards proves the directory was emptied and not merely that a toast
        // appeared.
        File f = new File(RxFileUtils.getDiskCacheDir(s), "old.tmp");
        assertTrue(f.createNewFile());
        assertEquals("清除缓存成功!", toastAfter(s, R.id.llCache));
        assertFalse(f.exists());
    }

    @Test
    public void bindingWeChatIsKeptAndRefusedForASecondUser() throws Exception {
        login();
        assertEquals("绑定成功", toastAfter(open(ActivitySetting.class, null), R.id.llWeiXin));
        // Logging in again reloads the binding flags from the server, so is_wx of "1" shows the
        // binding was stored; the settings row then offers to change the binding.
        assertEquals("1", login().is_wx);
        assertEquals("改绑", text(open(ActivitySetting.class, null), R.id.tvWXStatus));
        loginAs("13900000000", "123456");
        // A second account binding the same WeChat account is refused by the server.
        assertEquals("该账号已绑定其他用户", toastAfter(open(ActivitySetting.class, null), R.id.llWeiXin));
    }

    @Test
    public void logoutClearsTheUserAndTheChatKit() throws Exception {
        AppContext ac = login();
        // Logging in also creates the chat kit, so it exists before logout and its absence
        // afterwards is logout's doing.
        assertNotNull(YWUtils.getInstance().getmIMKit(ac));
        ActivitySetting s = open(ActivitySetting.class, null);
        s.findViewById(R.id.btnLoginOut).performClick();
        assertEquals(ActivityLogin.class.getName(), awaitStarted(s).getComponent().getClassName());
        assertFalse(ac.isLogin());
        assertNull(YWUtils.getInstance().getmIMKit(ac));
        assertTrue(s.isFinishing());
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        login();
        ActivityFeedback f = open(ActivityFeedback.class, null);
        // The checks run in order, contact first and then content, each with its own toast.
        assertEquals("请输入联系方式", toastAfter(f, R.id.btnOK));
        type(f, R.id.etContact, "13800000000");
        assertEquals("请输入反馈内容", toastAfter(f, R.id.btnOK));
        // Content padded with spaces is still accepted.
        type(f, R.id.etContent, "  希望增加更多菜品 ");
        assertEquals("提交成功", toastAfter(f, R.id.btnOK));
        assertTrue(f.isFinishing());
    }

    @Test
    public void servicePhoneIsCalledAfterConfirming() throws Exception {
        login();
        ActivityMain m = open(ActivityMain.class, null);
        m.findViewById(R.id.rb_mine).performClick();
        // The mine fragment is added only after the tab click, so the test waits until the
        // fragment manager can find it by tag.
        await(() -> m.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentMineTag) != null);
        View mine = m.getSupportFragmentManager().findFragmentByTag(ActivityMain.fragmentMineTag).getView();
        // A non-empty name shows that the profile request has returned before the fragment's rows
        // are clicked.
        await(() -> !text(mine, R.id.tvName).isEmpty());
        mine.findViewById(R.id.tvFeedback).performClick();
        ActivityFeedback f = open(ActivityFeedback.class, awaitStarted(m));
        f.findViewById(R.id.tvFefuTel).performClick();
        ArrayList<View> sure = new ArrayList<>();
        // The confirm button of the latest dialog is located by its text, and the first match is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        Intent call = awaitStarted(f);
        assertEquals("tel:400-800-8888", call.getDataString());
        // Either a call or a dial intent is accepted; only the number must match.
        assertTrue(Intent.ACTION_CALL.equals(call.getAction()) || Intent.ACTION_DIAL.equals(call.getAction()));
    }
}
