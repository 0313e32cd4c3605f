package com.tellerel.aigastronomy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midian.base.afinal.http.AjaxParams;
import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.app.AIApi;
import com.tellerel.aigastronomy.bean.LoginUserBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import javax.net.ssl.HttpsURLConnection;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which the JVM's proxy settings put
 * behind the app's own https://api.example URLs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * ButterKnife ignores clicks until a task it posts runs; one left queued when a test ends would
     * keep clicks off for the tests after it.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs the seeded user in through the server and saves it as the login screen does. */
    protected static AppContext loginAs(String mobile, String password) throws Exception {
        AppContext ac = (AppContext) RuntimeEnvironment.getApplication();
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("password", password);
        LoginUserBean.DataBean data = ((LoginUserBean) ac.api.getApiClient(AIApi.class)
                .postSync("https://api.example/api/Login/login", params, LoginUserBean.class)).getData().get(0);
        LoginUserBean.DataBean.UserBean user = data.getUser();
        ac.saveUserInfo(user.getUserId(), user.getNickname(), data.getAccess_token(), data.getRefresh_token(), data.getTimestamp() + "000");
        ac.saveBind(user.getIs_qq(), user.getIs_wx(), user.getIs_wb(), user.getIs_login_type(), user.getMobile());
        ac.saveBaiChuan(user.getBaichuan_user(), user.getBaichuan_password());
        ac.isPerfectData(true);
        return ac;
    }

    /** Logs in the seeded main user, 13800000000. */
    protected static AppContext login() throws Exception {
        return loginAs("13800000000", "123456");
    }

    /** Runs the main looper until the condition holds, while the app's requests go on in the background. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a toast and returns its text. */
    protected static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity with the intent and brings it up to resumed and visible. */
    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The text of the TextView id under v. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of the list, as its adapter builds it. */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Clicks, then runs the main looper (ButterKnife re-enables clicks through a post). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view; the looper runs first, as between a user's taps (butterknife lets one tap through per loop). */
    protected static void click(View v, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(id).performClick();
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }
}
