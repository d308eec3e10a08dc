/*
 * Tests the 浏览下载 tab of MainActivity against the local server. Each test logs a user in, opens the
 * main screen, taps the tab by its label and runs the WebView's callbacks for a finished load, so
 * the tab starts as if a page had loaded. browse() and pickFirst() then drive the tab the way a
 * user does: pickFirst opens the list the tab started for result and hands that list's result back
 * to the tab. The tests check what history and collection record, the result codes 1001 and 2001,
 * deletion and empty views, refusals on empty input, and a WebView download that lands in
 * agentweb_cache and shows up in the video chooser.
 */
package org.fenvorix.myapplication;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.HistoryActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.MyCollectionActivity;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 the 浏览下载 tab: browse, 历史记录, 收藏, downloads into agentweb_cache, 下载列表. */
public class BrowseDownloadTest extends AppTest {
    MainActivity main;
    WebView web;
    String base;

    @Before
    public void openTab() throws Exception {
        loggedIn("13800000003");
        base = app.getString(R.string.server_url);
        // Runs after loggedIn, so the main screen starts with the saved login already in place.
        main = open(MainActivity.class, null);
        idle(200);
        ((View) MyFilesTest.withText(main.getWindow().getDecorView(), "浏览下载").getParent()).performClick();
        idle(100);
        web = main.findViewById(R.id.web);
        // Runs the WebView client's callbacks for a successful load of the current page before any
        // test step.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
    }

    /** The user types an address and taps 打开; the browser finishes loading it. */
    void browse(String address) throws Exception {
        ((EditText) main.findViewById(R.id.url_edit)).setText(address);
        main.findViewById(R.id.open).performClick();
        idle(100);
    }

    /** Opens the list the entry starts for result, taps the first row and hands the result back to the tab. */
    Intent pickFirst(int entry, Class<? extends android.app.Activity> cls) throws Exception {
        main.findViewById(entry).performClick();
        // Takes the intent the tab started. A second call would return null, so each entry is
        // clicked once per pick.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        android.app.Activity list = open(cls, request);
        idle(300);
        RecyclerView rv = list.findViewById(R.id.mymovie);
        rv.getChildAt(0).findViewById(R.id.ll1).performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        // The original request intent is passed back so the shadow can match it to the request
        // code of the tab's startActivityForResult and deliver the result to the tab.
        shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), result);
        idle(100);
        // The result code is added to the returned intent only after the tab has received it, so
        // the caller can check code and url on one object.
        result.putExtra("resultCode", shadowOf(list).getResultCode());
        return result;
    }

    @Test
    public void browsedPagesAreRecordedCollectedAndReopened() throws Exception {
        String help = base + "pages/help.html", privacy = base + "pages/privacy.html";
        browse(help);
        main.findViewById(R.id.collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        browse(privacy);

        // 历史记录 lists newest first; a tap returns the url with 1001 and the tab loads it
        Intent fromHistory = pickFirst(R.id.history, HistoryActivity.class);
        assertEquals(1001, fromHistory.getIntExtra("resultCode", 0));
        assertEquals(privacy, fromHistory.getStringExtra("url"));
        assertEquals(privacy, shadowOf(web).getLastLoadedUrl());

        // 收藏 holds the collected page; a tap returns it with 2001 and the tab loads it
        Intent fromCollection = pickFirst(R.id.collection, MyCollectionActivity.class);
        assertEquals(2001, fromCollection.getIntExtra("resultCode", 0));
        assertEquals(help, fromCollection.getStringExtra("url"));
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        assertEquals(help, ((EditText) main.findViewById(R.id.url_edit)).getText().toString());
    }
    /** The list's "nothing here" view. */
    static View emptyView(Class<? extends android.app.Activity> cls) {
        // Reads a static view field of the list class, not a view looked up on the opened
        // instance.
        return cls == HistoryActivity.class ? HistoryActivity.EMPTY_VIEW : MyCollectionActivity.EMPTY_VIEW;
    }

    @Test
    public void historyAndCollectionDeleteAndRefusals() throws Exception {
        // nothing recorded yet: each list shows its empty view
        for (Class<? extends android.app.Activity> cls : java.util.Arrays.asList(HistoryActivity.class, MyCollectionActivity.class)) {
            open(cls, new Intent(main, cls));
            idle(300);
            assertEquals(cls.getSimpleName(), View.VISIBLE, emptyView(cls).getVisibility());
        }
        // With the address field still empty, 打开 is refused with a toast. 收藏 with no page opened
        // is also refused and writes nothing to the 收藏 cache.
        main.findViewById(R.id.open).performClick();
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.collect).performClick();
        assertEquals("请先打开网页", ShadowToast.getTextOfLatestToast());
        assertTrue(DataCacheUtils.loadListCache(main, "收藏").isEmpty());

        browse("127.0.0.1:" + android.net.Uri.parse(base).getPort() + "/pages/help.html");
        assertEquals(base + "pages/help.html", shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.collect).performClick();
        // browse() recorded one history entry and the collect tap one collection entry, so each
        // list must show exactly one row. Deleting it empties both the adapter and the cache under
        // that list's key.
        for (int entry : new int[]{R.id.history, R.id.collection}) {
            main.findViewById(entry).performClick();
            Intent request = shadowOf(main).getNextStartedActivity();
            Class<? extends android.app.Activity> cls = entry == R.id.history ? HistoryActivity.class : MyCollectionActivity.class;
            android.app.Activity list = open(cls, request);
            idle(300);
            RecyclerView rv = list.findViewById(R.id.mymovie);
            assertEquals(cls.getSimpleName(), 1, rv.getChildCount());
            assertEquals(View.GONE, emptyView(cls).getVisibility());
            rv.getChildAt(0).findViewById(R.id.delete).performClick();
            idle(100);
            assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(DataCacheUtils.loadListCache(main, entry == R.id.history ? "历史记录" : "收藏").isEmpty());
        }
    }

    /** Lets the download run until it reports with a toast; the main clock moves on too (FileDownloader posts with a delay). */
    static void untilToast() throws InterruptedException {
        // Stops at the first toast, so a toast shown earlier in a test would end the wait at once.
        // Otherwise it gives up after 200 rounds, at least 10 s of sleeping. Each round also
        // advances the main looper's clock by 50 ms, so FileDownloader's delayed posts get to run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void aBrowserDownloadLandsInTheCacheAndCanBeChosen() throws Exception {
        downloadServiceRuns();
        // The file goes under server-data/images, and the server was started on server-data, so it
        // is served at images/dl.mp4.
        File served = MyFilesTest.make(Paths.get("target/server-data/images").toAbsolutePath().toString(), "dl.mp4", 0);
        String url = base + "images/dl.mp4";
        // Calls the tab's download listener directly, as the WebView would for a video link, with
        // the served file's real length.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "ua", null, "video/mp4", served.length());
        // The tab saves downloads under agentweb_cache's Web folder with the file name taken from
        // the URL.
        File saved = new File(Const.agentweb_cache + "Web/dl.mp4");
        untilToast();
        assertEquals(served.length(), saved.length());
        assertEquals("下载完成：" + saved.getPath(), ShadowToast.getTextOfLatestToast());

        Intent choose = new Intent(main, ChooseMovieActivity.class).putExtra("type", "视频转GIF");
        ChooseMovieActivity chooser = open(ChooseMovieActivity.class, choose);
        idle(300);
        RecyclerView rv = chooser.findViewById(R.id.mymusic);
        // One item means the chooser lists the downloaded video.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
