package org.fenvorix.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.WebScreenShotActivity;
import org.fenvorix.myapplication.Activity.WebpageScreenshotActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: 网页截屏 from the 图片工具 tab: the address box, then WebScreenShotActivity's long screenshot. */
public class WebScreenshotTest extends PicToolsTest {

    /**
     * Fails at once if the tap started anything other than WebpageScreenshotActivity, so later
     * assertions never run on the wrong screen.
     */
    private WebpageScreenshotActivity open() throws Exception {
        openPicTab();
        tap(main, "网页截屏");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebpageScreenshotActivity.class.getName(), next.getComponent().getClassName());
        return open(WebpageScreenshotActivity.class, next);
    }

    private static EditText box(WebpageScreenshotActivity a) {
        return a.findViewById(R.id.web_url_edit);
    }

    /** Taps a key and lets the debounce re-enable the keys. */
    private static void key(WebpageScreenshotActivity a, String text) throws Exception {
        tap(a, text);
        idle(0);
    }

    @Test
    public void serverPageOpenedAndItsLongScreenshotSaved() throws Exception {
        WebpageScreenshotActivity a = open();
        // Only the authority, host and optional port, of server_url is kept, so the box gets an
        // address without a scheme.
        String server = Uri.parse(app.getString(R.string.server_url)).getAuthority();
        box(a).setText(server + "/pages/help.html"); // no scheme: http:// is put in front
        key(a, "打开网页");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebScreenShotActivity.class.getName(), next.getComponent().getClassName());
        String url = "http://" + server + "/pages/help.html";
        assertEquals(url, next.getStringExtra("url"));
        // The address screen finishes once it has handed the address on.
        assertTrue(a.isFinishing());

        WebScreenShotActivity shot = open(WebScreenShotActivity.class, next);
        idle(100);
        WebView web = shot.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The measured size is kept to compare with the saved image's width and height below.
        int w = web.getMeasuredWidth(), h = web.getMeasuredHeight();
        assertTrue(w > 0 && h > 0);
        tap(shot, "保存");
        // Exactly one file with this name prefix must appear, and the toast names its full path.
        File[] out = saved(Const.PicturePath, "网页长截图-");
        assertEquals(1, out.length);
        assertEquals("已保存到" + out[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // the page's whole height (at least the visible one) at the view's width
        assertEquals(w, size(out[0])[0]);
        assertTrue(size(out[0])[1] >= h);
    }

    @Test
    public void addressPastedWithinSharedTextIsTakenOut() throws Exception {
        WebpageScreenshotActivity a = open();
        String url = "https://" + Uri.parse(app.getString(R.string.server_url)).getAuthority() + "/pages/help.html";
        // The address sits between other words, as in shared text; only the https address, with
        // its scheme as given, must reach the extra.
        box(a).setText("看看这个 " + url + " 复制打开");
        key(a, "打开网页");
        assertEquals(url, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void keysInsertTextAndEmptyOrInvalidAddressesAreRefused() throws Exception {
        WebpageScreenshotActivity a = open();
        key(a, "https://");
        key(a, "www.");
        box(a).append("example");
        key(a, ".com");
        // In these cases each key's text lands after what is already in the box, and typed text
        // such as example stays in between.
        assertEquals("https://www.example.com", box(a).getText().toString());
        box(a).setText("sina");
        key(a, ".cn");
        assertEquals("sina.cn", box(a).getText().toString());
        box(a).setText("");
        key(a, "http://");
        assertEquals("http://", box(a).getText().toString());

        box(a).setText("");
        key(a, "打开网页");
        assertEquals("请输入或粘贴网址", ShadowToast.getTextOfLatestToast());
        box(a).setText("not an address");
        key(a, "打开网页");
        assertEquals("请输入或粘贴有效网址", ShadowToast.getTextOfLatestToast());
        // Neither refused address started WebScreenShotActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
