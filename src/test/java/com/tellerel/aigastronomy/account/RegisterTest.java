/*
 * Covers sign-up over three screens, third-party sign-in from the register screen, and the
 * user-agreement link, and supplies the type and toastAfter helpers the other account tests
 * import. Each step fills EditTexts, clicks, and then either waits for a toast or takes the intent
 * the screen started and opens the next screen with it, because Robolectric records started
 * activities without launching them. register chains stepOne, the password screen and the profile
 * screen, each opened from the intent the screen before it started.
 */
package com.tellerel.aigastronomy.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityMain;
import com.tellerel.aigastronomy.activity.ActivityPerfectInformation;
import com.tellerel.aigastronomy.activity.ActivityRegister;
import com.tellerel.aigastronomy.activity.ActivityRegisterTwo;
import com.tellerel.aigastronomy.activity.ActivityWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up in three steps, third-party sign-in from the register screen, the user agreement. */
public class RegisterTest extends ServerTestBase {

    /**
     * setText on the field stands in for typing; it still triggers any text watchers, which the
     * camera tests rely on.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks the view and returns the toast that follows. */
    static String toastAfter(Activity a, int id) {
        // Clearing the last toast first makes awaitToast wait for a new one; otherwise a toast
        // left by an earlier step would satisfy the wait at once and be returned.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        return awaitToast();
    }

    /** Step one up to the code sent by the server; returns the screen. */
    static ActivityRegister stepOne(String phone) {
        ActivityRegister reg = open(ActivityRegister.class, null);
        type(reg, R.id.etPhone, phone);
        assertEquals("验证码发送成功", toastAfter(reg, R.id.btnCode));
        // Types the code the stub server recorded for this phone under the "register" purpose.
        type(reg, R.id.etCode, server.sentCode(phone, "register"));
        return reg;
    }

    static String register(String phone, String pass, String name) {
        ActivityRegister reg = stepOne(phone);
        // Success moves to the next screen instead of showing a toast, so the click is plain and
        // the started intent is awaited.
        reg.findViewById(R.id.btnNext).performClick();
        ActivityRegisterTwo two = open(ActivityRegisterTwo.class, awaitStarted(reg));
        type(two, R.id.etPass, pass);
        two.findViewById(R.id.btnOK).performClick();
        ActivityPerfectInformation info = open(ActivityPerfectInformation.class, awaitStarted(two));
        type(info, R.id.etName, name);
        type(info, R.id.etAge, "30");
        type(info, R.id.etHeight, "170");
        type(info, R.id.etWeight, "60");
        // Picks one of the radio options so that the profile form is complete.
        info.findViewById(R.id.rb3).performClick();
        // The last screen's toast is the outcome of the whole registration.
        return toastAfter(info, R.id.btnNext);
    }

    @Test
    public void registerInThreeStepsThenLogIn() throws Exception {
        assertEquals("注册成功", register("13511112222", "abcd1234", "新用户"));
        AppContext ac = loginAs("13511112222", "abcd1234");
        assertEquals("新用户", ac.username);
        // A phone-registered account logs back in with login type "1", where the QQ sign-in below
        // gives "2".
        assertEquals("1", ac.is_login_type);
    }

    @Test
    public void registerRefusesEmptyFieldsShortPasswordAndWrongCode() {
        ActivityRegister reg = open(ActivityRegister.class, null);
        assertEquals("请输入手机号码", toastAfter(reg, R.id.btnCode));
        type(reg, R.id.etPhone, "13522223333");
        // With a phone but no code, Next is refused and the screen stays open.
        assertEquals("请输入验证码", toastAfter(reg, R.id.btnNext));
        assertFalse(reg.isFinishing());

        // The later screens are opened from a hand-built intent carrying the extras the earlier
        // steps would pass; "1" is not a code the server issued for this phone, so the final step
        // ends with the wrong-code toast.
        Intent two = new Intent().putExtra("phone", "13522223333").putExtra("code", "1");
        ActivityRegisterTwo step2 = open(ActivityRegisterTwo.class, two);
        type(step2, R.id.etPass, "abc1234");
        // Seven characters, one short of the minimum, is refused and the screen stays open.
        assertEquals("密码长度至少8位", toastAfter(step2, R.id.btnOK));
        assertFalse(step2.isFinishing());

        // putExtra adds the password to the same intent, so the profile screen receives phone,
        // code and password together.
        ActivityPerfectInformation info = open(ActivityPerfectInformation.class, two.putExtra("pass", "abcd1234"));
        assertEquals("请输入用户名", toastAfter(info, R.id.btnNext));
        type(info, R.id.etName, "某人");
        type(info, R.id.etAge, "20");
        // With name and age filled, the next field checked is height.
        assertEquals("请输入身高", toastAfter(info, R.id.btnNext));
        type(info, R.id.etHeight, "170");
        type(info, R.id.etWeight, "60");
        // Every field passes the local checks, so this refusal comes from the server rejecting the
        // code.
        assertEquals("验证码错误", toastAfter(info, R.id.btnNext));
        assertFalse(info.isFinishing());
    }

    @Test
    public void qqSignInCreatesAUserWhoseProfileIsIncomplete() {
        ActivityRegister reg = open(ActivityRegister.class, null);
        // QQ sign-in goes straight to the main screen: the user is logged in with login type "2"
        // and the QQ binding set, but the profile is not yet complete.
        reg.findViewById(R.id.ivQQLogin).performClick();
        assertEquals(ActivityMain.class.getName(), awaitStarted(reg).getComponent().getClassName());
        AppContext ac = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(ac.isLogin());
        assertEquals("2", ac.is_login_type);
        assertEquals("1", ac.is_qq);
        assertFalse(ac.isPerfectData);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void userAgreementOpensInTheWebPage() {
        ActivityRegister reg = open(ActivityRegister.class, null);
        reg.findViewById(R.id.tvUserAgreement).performClick();
        ActivityWeb web = open(ActivityWeb.class, awaitStarted(reg));
        assertEquals("http://agreement.example/Index/web/index?type=2",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
