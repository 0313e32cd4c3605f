/*
 * Drives the main screen under Robolectric against the test server of ServerTestBase. It covers
 * token renewal on entry and by RefreshService, the forced return to login when a refresh token is
 * refused, the chat-login retry count, tab switching and the double back press. Tests log in
 * first, then backdate the saved timestamp through stale or replace the saved refresh token, so
 * ActivityMain or the service must call the server. Results are read from AppContext fields,
 * started components and the latest toast, and the main looper's clock is advanced where a timer
 * must fire.
 */
package com.tellerel.aigastronomy.main;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.RefreshService;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityLogin;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.app.Constant;
import com.tellerel.aigastronomy.app.YWUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Token refresh on entry and in the background, forced re-login, the four tabs, double-back exit. */
public class MainScreenTest extends ServerTestBase {

    /**
     * Logs in, then saves the same user again with its timestamp set 7,100,000 ms in the past.
     * When refresh is non-null it also replaces the refresh token; null keeps the real one so the
     * renewal on entry can succeed.
     */
    private static AppContext stale(String refresh) throws Exception {
        AppContext ac = login();
        ac.saveUserInfo(ac.memid, ac.username, ac.access_token, refresh == null ? ac.refresh_token : refresh,
                String.valueOf(System.currentTimeMillis() - 7100000L));
        return ac;
    }

    /**
     * Returns the class name of the next activity the main screen starts, as waited for by
     * awaitStarted, so callers can compare it with ActivityLogin.
     */
    private static String next(ActivityMain main) {
        return awaitStarted(main).getComponent().getClassName();
    }

    @Test
    public void oldTokenIsRefreshedThenTheFeedOpensAndTheServiceRuns() throws Exception {
        AppContext ac = stale(null);
        String old = ac.access_token;
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = c.get();
        // The test waits for the home fragment before checking the token, expecting the feed to
        // open only after the renewal has replaced the token.
        await(() -> main.fm.findFragmentByTag(ActivityMain.fragmentHomeTag) != null);
        assertNotEquals(old, ac.access_token);
        // The renewed timestamp must fall within the last minute, well after the backdated value
        // that stale saved.
        assertTrue(Long.parseLong(ac.timestamp) > System.currentTimeMillis() - 60000);
        // RefreshService is started during setup and is stopped when the activity is destroyed.
        assertEquals(RefreshService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        c.destroy();
        assertEquals(RefreshService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void refusedRefreshOnEntrySendsToLogin() throws Exception {
        // The server refuses the "bad" refresh token when the backdated timestamp triggers a
        // renewal.
        AppContext ac = stale("bad");
        ActivityMain main = open(ActivityMain.class, null);
        assertEquals(ActivityLogin.class.getName(), next(main));
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // A refusal clears the login state as well as changing the screen.
        assertFalse(ac.isLogin());
    }

    @Test
    public void serviceRenewsTheTokenAndItsRefusalLogsOut() throws Exception {
        AppContext ac = login();
        ActivityMain main = open(ActivityMain.class, null);
        // The service is built and started directly because the test drives its timer through the
        // main looper.
        Robolectric.buildService(RefreshService.class).create().startCommand(0, 1);
        String old = ac.access_token;
        // Advancing the looper by one REFRESHTIME period lets the scheduled renewal run. The await
        // then waits for the server reply to change the access token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.REFRESHTIME));
        await(() -> !old.equals(ac.access_token));
        // Only the refresh token is replaced, and the renewed access token and timestamp are kept,
        // so the renewal in the next period is refused.
        ac.saveUserInfo(ac.memid, ac.username, ac.access_token, "bad", ac.timestamp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.REFRESHTIME));
        assertEquals(ActivityLogin.class.getName(), next(main));
        // This toast text differs from the one shown on entry, which tells the service path apart
        // from the entry path.
        assertEquals("访问过期请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ac.isLogin());
    }

    @Test
    public void refusedChatLoginIsRetriedOnlyAFewTimes() throws Exception {
        AppContext ac = login();
        ac.saveBaiChuan(ac.baichuan_user, "");
        // Clearing the singleton's kit makes getmIMKit build a new kit for this AppContext. Its
        // private loginService field is then swapped by reflection.
        YWUtils.getInstance().setmIMKit(null);
        YWIMKit kit = YWUtils.getInstance().getmIMKit(ac);
        Field f = YWIMKit.class.getDeclaredField("loginService");
        f.setAccessible(true);
        IYWLoginService real = (IYWLoginService) f.get(kit);
        AtomicInteger logins = new AtomicInteger();
        // A dynamic proxy counts each call named login and forwards every call to the real
        // service, so the behaviour stays the same.
        f.set(kit, Proxy.newProxyInstance(IYWLoginService.class.getClassLoader(), new Class<?>[]{IYWLoginService.class}, (p, m, a) -> {
            if (m.getName().equals("login")) logins.incrementAndGet();
            return m.invoke(real, a);
        }));
        Robolectric.buildActivity(ActivityMain.class).setup();
        // One minute of looper time lets every scheduled retry run. The assertion then expects
        // exactly four login calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Resetting the kit again keeps the proxied kit from reaching later tests that share the
        // singleton.
        YWUtils.getInstance().setmIMKit(null);
        assertEquals(4, logins.get());
    }

    @Test
    public void tabsShowOneFragmentEach() throws Exception {
        login();
        ActivityMain main = open(ActivityMain.class, null);
        // tabs and tags are parallel arrays. Home comes last so that it is shown again after the
        // other three tabs have hidden it.
        int[] tabs = {R.id.rb_zs, R.id.rb_cf, R.id.rb_mine, R.id.rb_home};
        String[] tags = {ActivityMain.fragmentZSTag, ActivityMain.fragmentCFTag, ActivityMain.fragmentMineTag, ActivityMain.fragmentHomeTag};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < tags.length; j++) {
                Fragment f = main.fm.findFragmentByTag(tags[j]);
                // After each click only the fragment at the same index is visible; the others are
                // absent or hidden. The tag serves as the failure message.
                assertEquals(tags[j], i == j, f != null && f.isVisible());
            }
        }
    }

    @Test
    public void secondBackExits() throws Exception {
        login();
        ActivityMain main = open(ActivityMain.class, null);
        // The first back press only shows the exit hint and leaves the activity running. The
        // second press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
