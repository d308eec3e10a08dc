/*
 * Robolectric tests for the settings screen and the help dialog, both reached from the main
 * screen. Each test begins with a logged-in user on MainActivity. openSettings taps the set
 * button, reads the intent that Robolectric records instead of launching, and builds SetActivity
 * from that same intent. The tests check that each settings row opens InWebActivity on a page
 * under the server's base URL, and fetch confirms over HTTP that the server serves that page.
 * Sharing is checked in both modes chosen by Const.App_fx_type, and the help dialog is checked
 * before and after its checkbox is ticked.
 */
package org.fenvorix.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.InWebActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.SetActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.fenvorix.myapplication.ChatCreditsTest.tap;
import static org.fenvorix.myapplication.ChatCreditsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: 设置 (SetActivity) and 使用帮助 (DialogFactory.helpDialog) on the 首页 tab. */
public class SettingsHelpTest extends AppTest {
    MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Every test starts from this logged-in main screen, so the settings and help entries are
        // reachable.
        loggedIn("13800000032");
        main = open(MainActivity.class, null);
        idle(300);
    }

    SetActivity openSettings() {
        main.findViewById(R.id.set).performClick();
        // The started intent is taken from the shadow, and its component is checked before the
        // screen is built from it, so any extras reach SetActivity as the app sent them.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
        return open(SetActivity.class, intent);
    }

    /** The page as the server serves it. */
    static String fetch(String url) throws Exception {
        // The status is asserted as 200 before the body is read. The whole body is decoded as
        // UTF-8, and the stream is closed by try-with-resources.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsPagesAndShare() throws Exception {
        SetActivity set = openSettings();
        assertEquals("V1.0", text(set, R.id.version));

        // These are parallel arrays: index i pairs a row id with its expected title and page file.
        // For example, index 0 expects title 用户协议 and the URL base + "pages/agreement.html".
        int[] entries = {R.id.ll_yhxy, R.id.ll_yszc, R.id.helpcenter, R.id.wenti};
        String[][] pages = {{"用户协议", "agreement.html"}, {"隐私政策", "privacy.html"}, {"帮助中心", "help.html"}, {"问题反馈", "feedback.html"}};
        for (int i = 0; i < entries.length; i++) {
            tap(set.findViewById(entries[i]));
            Intent intent = shadowOf(set).getNextStartedActivity();
            assertEquals(InWebActivity.class.getName(), intent.getComponent().getClassName());
            InWebActivity web = open(InWebActivity.class, intent);
            String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
            assertEquals(server.baseUrl() + "pages/" + pages[i][1], url);
            assertEquals(pages[i][0], text(web, R.id.title));
            // The loaded URL is also fetched, so the heading served there must match the screen
            // title.
            assertTrue(fetch(url).contains("<h2>" + pages[i][0] + "</h2>"));
        }

        // share: the server's share type is 0, its image is downloaded and offered to the share sheet
        tap(set.findViewById(R.id.share));
        idle(500);
        Intent chooser = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] shared;
        try (InputStream in = set.getContentResolver().openInputStream(stream)) {
            shared = in.readAllBytes();
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("target/server-data/images/share.png")), shared);
    }

    @Test
    public void shareTextAndContactWithoutQQ() throws Exception {
        SetActivity set = openSettings();
        // With checkActivities(true), starting an intent that no installed app handles fails, so
        // the contact tap takes its not-installed branch and shows the toast. The check is turned
        // off afterwards so the system chooser can start.
        shadowOf(app).checkActivities(true);   // only installed apps can be opened
        tap(set.findViewById(R.id.lianxikefu));
        assertEquals("请安装手机QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);   // the share sheet is the system's own

        // Const.App_fx_type is static and shared across tests. "1" selects text sharing, and it is
        // set back to "0" after the assertions.
        Const.App_fx_type = "1";   // a server that shares its text
        tap(set.findViewById(R.id.share));
        Intent send = shadowOf(set).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("视频处理小工具：视频剪辑、加音乐、转GIF和图片工具。", send.getStringExtra(Intent.EXTRA_TEXT));
        Const.App_fx_type = "0";
    }

    @Test
    public void helpDialogUntilNotShownAgain() throws Exception {
        main.findViewById(R.id.help).performClick();
        // The dialog's WebView is child 0 of webviewCon. Its last loaded URL must be
        // Const.App_helpCenter.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertTrue(texts(first.getWindow().getDecorView()).contains("帮助中心"));
        WebView web = (WebView) ((ViewGroup) first.findViewById(R.id.webviewCon)).getChildAt(0);
        assertEquals(Const.App_helpCenter, shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(Const.App_helpCenter).contains("<h2>帮助中心</h2>"));
        first.findViewById(R.id.ok).performClick();
        assertFalse(first.isShowing());

        // not ticked: it shows again; ticked "不再提示": it does not
        main.findViewById(R.id.help).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // With the checkbox left unticked, a second tap builds a new dialog instead of reusing the
        // first.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        ((CheckBox) second.findViewById(R.id.cb)).setChecked(true);
        second.findViewById(R.id.ok).performClick();
        main.findViewById(R.id.help).performClick();
        // After the box is ticked and confirmed, another tap creates no dialog: the latest one is
        // still the second, and it stays hidden.
        assertSame(second, ShadowDialog.getLatestDialog());
        assertFalse(second.isShowing());
    }
}
