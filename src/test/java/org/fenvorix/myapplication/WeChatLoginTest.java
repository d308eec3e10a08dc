/*
 * Drives WeChat login under Robolectric from the auth reply to the phone binding. weChatAnswers
 * builds a successful SendAuth reply and passes it through the SDK's MMessageActV2 channel, which
 * yields the Intent that opens WXEntryActivity; its token request is watched by swapping OkGo's
 * static client for one with an interceptor. The openid step is simulated by posting a sticky
 * MessageEvent, after which LoginActivity opens WXRegisterActivity when server.openids has no
 * entry, or goes straight to MainActivity when it has one. Results are read from the server's
 * openids, tokens and lastCode data and from the "login" SharedPreferences.
 */
package org.fenvorix.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.LoginActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.WXRegisterActivity;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Untils.IdentifyingCode;
import org.fenvorix.myapplication.wxapi.WXEntryActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J3: WeChat login (auth code -> WeChat's token host) and the openid-to-phone binding on the server. */
public class WeChatLoginTest extends AppTest {
    /**
     * One number for every test: server.lastCode and server.tokens are looked up by it, and
     * server.openids maps openids to it.
     */
    static final String PHONE = "13800000003";
    LoginActivity login;

    @Before
    public void openLogin() {
        login = open(LoginActivity.class, null);
    }

    /** What WXEntryActivity posts once WeChat's host has given the openid. */
    private void openidArrives(String openid) throws InterruptedException {
        MessageEvent event = new MessageEvent();
        event.setOpenid(openid);
        // Sticky, so a subscriber that registers after the post still receives it; tests that
        // expect no openid check getStickyEvent for null.
        EventBus.getDefault().postSticky(event);
        // peekNextStartedActivity leaves the Intent queued, so the caller can still take it with
        // getNextStartedActivity once this returns.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    /** WeChat answers the SendAuth request: its SDK channel starts the app's WXEntryActivity with the code. */
    private Intent weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the app's own package makes the SDK target its wxapi.WXEntryActivity, which
        // the first test checks on the returned Intent.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Const.appid;
        args.bundle = bundle;
        // Under Robolectric a started activity is only recorded, not run, so a true result leaves
        // the Intent queued for the next line to take.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void authCodeGoesToWeChatsTokenHost() throws Exception {
        // Copy-on-write because the interceptor adds from OkHttp's worker thread while the test
        // thread reads size and elements.
        List<HttpUrl> requests = new CopyOnWriteArrayList<>();
        // OkGo keeps its client in the private static sClient; replacing it by reflection sends
        // every later OkGo request through a copy of the current client that records the URL and
        // then passes the request on unchanged.
        Field client = OkGo.class.getDeclaredField("sClient");
        client.setAccessible(true);
        client.set(null, OkGo.getOkHttpClient().newBuilder()
                .addInterceptor(chain -> { requests.add(chain.request().url()); return chain.proceed(chain.request()); }).build());

        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.wxlogin).performClick();
        idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(org.fenvorix.myapplication.APP.App.mWxapi.isWXAppInstalled());

        Intent fromWeChat = weChatAnswers("authcode1");
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        screen(WXEntryActivity.class, fromWeChat);
        // Waits for the first request, then idles on so that a second, unexpected request would
        // still be counted before the size check.
        waitFor(() -> !requests.isEmpty());
        idle(200);

        assertEquals(1, requests.size());
        HttpUrl url = requests.get(0);
        // Scheme, host and path are joined without the query, so code, appid and grant_type can be
        // checked one by one.
        assertEquals("https://api.weixin.qq.com/sns/oauth2/access_token", url.scheme() + "://" + url.host() + url.encodedPath());
        assertEquals("authcode1", url.queryParameter("code"));
        assertEquals(Const.appid, url.queryParameter("appid"));
        assertEquals("authorization_code", url.queryParameter("grant_type"));
        // the host is out of reach here: no openid, the login screen stays
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newOpenidBindsPhoneThenLogsIn() throws Exception {
        // Nothing is put into server.openids first, unlike boundOpenidLogsStraightIn, so
        // LoginActivity opens WXRegisterActivity with the openid as an extra.
        openidArrives("openid-new");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WXRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openid-new", next.getStringExtra("openid"));

        WXRegisterActivity reg = open(WXRegisterActivity.class, next);
        ((EditText) reg.findViewById(R.id.phone)).setText(PHONE);
        // Tapping ss with a phone number set opens mDialog, a captcha check; typing
        // IdentifyingCode's current code and confirming lets the SMS request reach the server.
        reg.findViewById(R.id.ss).performClick();
        idle(100);
        ((EditText) reg.mDialog.findViewById(R.id.identifyingcode_edittext)).setText(IdentifyingCode.getInstance().getCode());
        reg.mDialog.findViewById(R.id.yes).performClick();
        // The code to type is read back from the server's record for PHONE once the request has
        // reached it.
        waitFor(() -> server.lastCode(PHONE) != null);
        assertNotNull(server.lastCode(PHONE));
        ((EditText) reg.findViewById(R.id.code)).setText(server.lastCode(PHONE));
        reg.findViewById(R.id.login).performClick();
        waitFor(reg::isFinishing);

        assertEquals(PHONE, server.openids.get("openid-new"));
        assertTrue(reg.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("login", Context.MODE_PRIVATE);
        waitFor(() -> prefs.getBoolean("login", false)); // the login screen's own login request
        assertTrue(prefs.getBoolean("login", false));
        assertEquals(PHONE, prefs.getString("username", ""));
        // The saved token must be the one the server issued for PHONE, and the login screen, still
        // open, then moves on to MainActivity.
        assertEquals(server.tokens.get(PHONE), prefs.getString("token", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boundOpenidLogsStraightIn() throws Exception {
        server.openids.put("openid-bound", PHONE);
        openidArrives("openid-bound");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.tokens.get(PHONE));
        assertEquals(server.tokens.get(PHONE), app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void refusals() throws Exception {
        // the agreement not ticked: no WeChat request
        login.findViewById(R.id.wxlogin).performClick();
        idle(100);
        assertEquals("请勾选并同意选用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        // binding with a wrong SMS code: the server's message, nothing bound
        openidArrives("openid-x");
        Intent next = shadowOf(login).getNextStartedActivity();
        WXRegisterActivity reg = open(WXRegisterActivity.class, next);
        reg.findViewById(R.id.ss).performClick();
        idle(100);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.phone)).setText(PHONE);
        ((EditText) reg.findViewById(R.id.code)).setText("12345");
        reg.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.openids.isEmpty());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void failedTokenRequestClosesTheWeChatScreen() throws Exception {
        Field client = OkGo.class.getDeclaredField("sClient");
        client.setAccessible(true);
        // Every request now fails with an IOException before it leaves the client, standing for a
        // network with no route to the token host.
        client.set(null, OkGo.getOkHttpClient().newBuilder()
                .addInterceptor(chain -> { throw new java.io.IOException("network unreachable"); }).build());
        // Opened straight from the reply Intent; the failed token request must make
        // WXEntryActivity finish with no openid posted.
        WXEntryActivity entry = open(WXEntryActivity.class, weChatAnswers("authcode2"));
        waitFor(entry::isFinishing);
        assertTrue(entry.isFinishing());   // not left open on a blank screen
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void captchaPassedTwiceBeforeTheSmsReplyCountsDownOnce() throws Exception {
        openidArrives("openid-twice");
        WXRegisterActivity reg = open(WXRegisterActivity.class, shadowOf(login).getNextStartedActivity());
        ((EditText) reg.findViewById(R.id.phone)).setText(PHONE);
        long start = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {   // the second pass before the first reply is handled
            reg.findViewById(R.id.ss).performClick();
            ((EditText) reg.mDialog.findViewById(R.id.identifyingcode_edittext)).setText(IdentifyingCode.getInstance().getCode());
            reg.mDialog.findViewById(R.id.yes).performClick();
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();   // ButterKnife lets the next tap through
        }
        idle(5000);
        String left = ((android.widget.TextView) reg.findViewById(R.id.ss)).getText().toString();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        // The label must read like 57s and may not fall below 59 minus the whole seconds elapsed:
        // with 3 s elapsed, 56s passes and 55s fails, so a label dropping faster than once per
        // second is caught.
        assertTrue(left + " after " + seconds + " s", left.matches("\\d+s") && Integer.parseInt(left.replace("s", "")) >= 59 - seconds);
    }
}
