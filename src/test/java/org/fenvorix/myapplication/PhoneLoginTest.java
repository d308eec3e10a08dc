/*
 * Walks through phone-number login on LoginActivity against the test server. The user enters the
 * phone, taps 获取验证码 (R.id.ss), passes the image captcha and receives the SMS code, then ticks the
 * agreement and logs in. requestSms and countingDown hold the shared steps, and the countdown
 * shown on the same button signals that the server has answered. Success is checked through the
 * saved login preferences and the started MainActivity. The refusals run in a single test whose
 * order matters, because each step relies on the state the previous one left.
 */
package org.fenvorix.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.fenvorix.myapplication.Activity.LoginActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Untils.IdentifyingCode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J2: phone login with the image captcha, the server's SMS code and the 60 s countdown. */
public class PhoneLoginTest extends AppTest {
    static final String PHONE = "13800000002";
    /**
     * Recreated before each test by openLogin.
     */
    LoginActivity login;

    @Before
    public void openLogin() {
        login = open(LoginActivity.class, null);
    }

    /**
     * A short idle after the click lets toasts and UI updates land before the next assertion.
     */
    private void tap(int id) throws InterruptedException {
        login.findViewById(id).performClick();
        idle(100);
    }

    /** Types the phone, taps 获取验证码 and answers the image captcha with the given text. */
    private void requestSms(String captcha) throws InterruptedException {
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        tap(R.id.ss);
        assertTrue(login.mDialog.isShowing());
        ((EditText) login.mDialog.findViewById(R.id.identifyingcode_edittext))
                .setText(captcha == null ? IdentifyingCode.getInstance().getCode() : captcha);
        login.mDialog.findViewById(R.id.yes).performClick();
        // Returns once the countdown shows or the wait runs out. refusals relies on the second
        // case when it sends a wrong captcha.
        waitFor(this::countingDown);
    }

    /** The app has the server's answer: 获取验证码 counts down in seconds. */
    private boolean countingDown() {
        // Matches only digits followed by s, such as 59s, so the plain 获取验证码 label gives false.
        return ((TextView) login.findViewById(R.id.ss)).getText().toString().matches("\\d+s");
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        requestSms(null);
        // The code the server issued for PHONE; typing it in later is what lets the login through.
        String sms = server.lastCode(PHONE);
        assertNotNull(sms);
        assertFalse(login.mDialog.isShowing());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String countdown = ((TextView) login.findViewById(R.id.ss)).getText().toString();   // seconds left, at most 60
        // For example, 58s parses to 58, which must be at most 60.
        assertTrue(countdown, countingDown() && Integer.parseInt(countdown.replace("s", "")) <= 60);

        ((android.widget.CheckBox) login.findViewById(R.id.check)).setChecked(true);
        ((EditText) login.findViewById(R.id.code)).setText(sms);
        tap(R.id.login);
        // The login result arrives asynchronously, so the test waits for the application's next
        // started activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        SharedPreferences prefs = app.getSharedPreferences("login", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("login", false));
        assertEquals(PHONE, prefs.getString("username", ""));
        // The saved token must equal the one the server issued and must not be empty.
        assertEquals(server.tokens.get(PHONE), prefs.getString("token", ""));
        assertFalse(prefs.getString("token", "").isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusals() throws Exception {
        // no phone: no captcha
        tap(R.id.ss);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // Without a phone the captcha dialog is never created, so mDialog stays null.
        assertNull(login.mDialog);
        // a wrong captcha sends nothing and keeps the dialog open
        requestSms("0000");
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // The dialog stays open for another try, which the next step uses.
        assertTrue(login.mDialog.isShowing());
        assertNull(server.lastCode(PHONE));
        // the right one: the countdown refuses a second request
        ((EditText) login.mDialog.findViewById(R.id.identifyingcode_edittext)).setText(IdentifyingCode.getInstance().getCode());
        login.mDialog.findViewById(R.id.yes).performClick();
        waitFor(this::countingDown);
        assertNotNull(server.lastCode(PHONE));
        // A second request during the countdown is refused with the 60 s toast.
        tap(R.id.ss);
        assertEquals("请60s后获取验证码", ShadowToast.getTextOfLatestToast());
        // not ticked: refused before the server
        ((EditText) login.findViewById(R.id.code)).setText("000000");
        tap(R.id.login);
        assertEquals("请勾选并同意选用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        // a wrong SMS code: the server's message, no login
        ((android.widget.CheckBox) login.findViewById(R.id.check)).setChecked(true);
        ((EditText) login.findViewById(R.id.code)).setText(server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        // The code typed just above always differs from the issued one: it is 000000, or 111111 if
        // 000000 was issued.
        tap(R.id.login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code produces no token and starts no screen.
        assertNull(server.tokens.get(PHONE));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
