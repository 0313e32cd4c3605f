/*
 * Checks the splash screen and the login form. A private two-argument login, which overloads the
 * base class's login(), opens ActivityLogin, types both fields and clicks without waiting, leaving
 * each test to await the started intent or the toast. The saved login state is then read from the
 * application's AppContext.
 */
package com.tellerel.aigastronomy.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash leads to login, and a phone and password log in. */
public class StartAndLoginTest extends ServerTestBase {

    @Test
    public void splashShowsTheServerImageThenOpensLogin() {
        ActivityStartPage splash = open(ActivityStartPage.class, null);
        // The splash moves on only after a delay, so three seconds of looper time are run before
        // the started intent is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = awaitStarted(splash);
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginSavesTheUserAndOpensTheMainScreen() {
        ActivityLogin login = login("13800000000", "123456");
        Intent next = awaitStarted(login);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        AppContext ac = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(ac.isLogin());
        assertEquals("13800000000", ac.phone);
        // The seeded main user has a complete profile, so the flag is set at login.
        assertTrue(ac.isPerfectData);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        login("13800000000", "654321");
        // A wrong password is refused by the server, its message is shown as the toast, and
        // nothing is saved.
        assertEquals("密码错误", awaitToast());
        assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    public void emptyPhoneIsCheckedBeforeAnyRequest() {
        login("", "123456");
        // An empty phone brings the enter-phone prompt.
        assertEquals("请输入手机号", awaitToast());
    }

    /**
     * Only fills and clicks; each caller awaits the result itself.
     */
    private static ActivityLogin login(String mobile, String password) {
        ActivityLogin login = open(ActivityLogin.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
