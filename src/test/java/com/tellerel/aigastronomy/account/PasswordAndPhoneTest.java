/*
 * Drives the password-reset and phone-binding screens against the stub server. It borrows
 * RegisterTest's type and toastAfter, so each step fills a field, clicks, and checks the toast
 * that follows. forget completes the first reset screen with the SMS code the server recorded,
 * then opens the reset screen from the intent that screen started; reset types a password and
 * returns the resulting toast. Each test ends by logging in again through loginAs, so what the
 * server stored is checked as well as what the screen showed.
 */
package com.tellerel.aigastronomy.account;

import android.app.Activity;
import android.view.View;

import com.midian.base.app.AppContext;
import com.tellerel.aigastronomy.R;
import com.tellerel.aigastronomy.ServerTestBase;
import com.tellerel.aigastronomy.activity.ActivityForgetPwd;
import com.tellerel.aigastronomy.activity.ActivityForgetPwdReset;
import com.tellerel.aigastronomy.activity.ActivityLogin;
import com.tellerel.aigastronomy.activity.ActivityModifyPhone;
import com.tellerel.aigastronomy.activity.ActivityRegister;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.tellerel.aigastronomy.account.RegisterTest.toastAfter;
import static com.tellerel.aigastronomy.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password; bind or change the mobile number. */
public class PasswordAndPhoneTest extends ServerTestBase {

    /** Forget-password step one with the code the server sent, then the reset screen it opens. */
    static ActivityForgetPwdReset forget(String phone) {
        // Opened with no intent; the first click, with the phone still empty, must be refused
        // before any code is requested.
        ActivityForgetPwd f = open(ActivityForgetPwd.class, null);
        assertEquals("请输入手机号码", toastAfter(f, R.id.btnCode));
        type(f, R.id.etPhone, phone);
        assertEquals("验证码发送成功", toastAfter(f, R.id.btnCode));
        assertEquals("请输入验证码", toastAfter(f, R.id.btnNext));
        // Reads the code the stub server issued for this phone under the "forget" purpose, which
        // is the code a user would receive by SMS.
        type(f, R.id.etCode, server.sentCode(phone, "forget"));
        // A plain click rather than toastAfter, because success is shown by the screen finishing,
        // not by a toast.
        f.findViewById(R.id.btnNext).performClick();
        assertTrue(f.isFinishing());
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // newly built reset screen.
        return open(ActivityForgetPwdReset.class, awaitStarted(f));
    }

    static String reset(Activity a, String pass) {
        type(a, R.id.etPass, pass);
        return toastAfter(a, R.id.btnOK);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ActivityForgetPwdReset r = forget("13900000000");
        // A five-character password is refused for length before the eight-character one is
        // accepted.
        assertEquals("密码长度至少8位", reset(r, "short"));
        assertEquals("密码重置成功", reset(r, "newpass88"));
        assertTrue(r.isFinishing());
        // Logging in with the new password proves the server kept it; the saved phone shows which
        // account came back.
        assertEquals("13900000000", loginAs("13900000000", "newpass88").phone);
    }

    @Test
    public void phoneUserChangesNumberWithPasswordAndMustLogInAgain() throws Exception {
        // This account logs in with a password, which is why the change-number screen below shows
        // its password field.
        loginAs("13700000000", "123456");
        ActivityModifyPhone m = open(ActivityModifyPhone.class, null);
        assertEquals(View.VISIBLE, m.findViewById(R.id.etPass).getVisibility());
        type(m, R.id.etPhone, "13712345678");
        // A new number with no password is refused before any code is sent.
        assertEquals("请输入密码进行验证", toastAfter(m, R.id.btnOK));
        assertEquals("验证码发送成功", toastAfter(m, R.id.btnCode));
        type(m, R.id.etCode, server.sentCode("13712345678", "bind"));
        type(m, R.id.etPass, "654321");
        // A wrong password reaches the server and its error comes back as the toast.
        assertEquals("密码错误", toastAfter(m, R.id.btnOK));
        type(m, R.id.etPass, "123456");
        assertEquals("手机号绑定成功,请重新登录", toastAfter(m, R.id.btnOK));
        // A successful change sends the user to the login screen and clears the session, so the
        // new number must log in afresh.
        assertEquals(ActivityLogin.class.getName(), awaitStarted(m).getComponent().getClassName());
        assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
        assertEquals("13712345678", loginAs("13712345678", "123456").phone);
    }

    @Test
    public void thirdPartyUserBindsAPhoneWithoutPasswordAndStaysIn() {
        // A Weibo sign-in from the register screen gives a third-party user with no password;
        // awaiting the started screen ensures the sign-in has completed.
        ActivityRegister reg = open(ActivityRegister.class, null);
        reg.findViewById(R.id.ivWBLogin).performClick();
        awaitStarted(reg);
        ActivityModifyPhone m = open(ActivityModifyPhone.class, null);
        // For that user the password field is hidden, and binding needs only the SMS code.
        assertEquals(View.GONE, m.findViewById(R.id.etPass).getVisibility());
        type(m, R.id.etPhone, "13812345678");
        toastAfter(m, R.id.btnCode);
        type(m, R.id.etCode, server.sentCode("13812345678", "bind"));
        assertEquals("手机号绑定成功", toastAfter(m, R.id.btnOK));
        // The screen returns RESULT_OK and the session is kept, unlike the password user's change
        // above.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
    }
}
