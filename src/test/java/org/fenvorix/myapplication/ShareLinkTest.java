package org.fenvorix.myapplication;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.DownloadingActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.SettingActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.Bean.DownloadBean;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.FileDownloaderUntil;
import org.fenvorix.myapplication.fragm.FragmentMain;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 share-link download: the link on the clipboard, the members dialog, webgone, the download into save_path. */
public class ShareLinkTest extends AppTest {
    static final String ITEM_INFO = "https://www.iesdouyin.com/web/api/v2/aweme/iteminfo/?item_ids=7100000000000000001";

    void clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", text));
    }

    String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The user copies a share text in the other app, then returns to the main screen. */
    MainActivity returnToMain(ActivityController<MainActivity> c, String shareText) throws Exception {
        c.pause().stop();
        clip(shareText);
        c.restart().start().resume();
        idle(400);
        return c.get();
    }

    @Test
    public void douyinLinkShowsMembersDialogAndLoadsInWebgone() throws Exception {
        loggedIn("13800000004");
        ActivityController<MainActivity> c = screen(MainActivity.class, null);
        idle(300);
        MainActivity main = returnToMain(c, "7.43 复制打开抖音，看看【小猫的作品】 https://v.douyin.com/iRNBjXyz/ 复制此链接，打开Dou音搜索，直接观看视频！");
        assertEquals("https://v.douyin.com/iRNBjXyz/", shadowOf(FragmentMain.webgone).getLastLoadedUrl());
        assertEquals("", clipboard());
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        vip.findViewById(R.id.pay).performClick();
        assertEquals(BalanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the page asks for the item info: webgone hands it to mQueue, whose host is not reachable here
        ShadowToast.reset();
        shadowOf(FragmentMain.webgone).getWebViewClient().shouldInterceptRequest(FragmentMain.webgone, ITEM_INFO);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) idle(100);
        assertEquals("链接解析失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kuaishouAndXiaohongshuLinksAndABrokenOne() throws Exception {
        loggedIn("13800000004");
        ActivityController<MainActivity> c = screen(MainActivity.class, null);
        idle(300);
        returnToMain(c, "看看这个作品 https://v.kuaishou.com/abc123 复制此消息，打开【快手】直接观看！");
        assertEquals("https://v.kuaishou.com/abc123", shadowOf(FragmentMain.webgone).getLastLoadedUrl());
        returnToMain(c, "分享一篇笔记 http://xhslink.com/xyz789，复制本条信息，打开【小红书】App查看精彩内容！");
        assertEquals("http://xhslink.com/xyz789", shadowOf(FragmentMain.webgone).getLastLoadedUrl());

        // a Xiaohongshu link without the comma after it is refused and nothing loads
        ShadowToast.reset();
        returnToMain(c, "http://xhslink.com/broken");
        assertEquals("链接错误！请粘贴快手抖音小红书链接！", ShadowToast.getTextOfLatestToast());
        assertEquals("http://xhslink.com/xyz789", shadowOf(FragmentMain.webgone).getLastLoadedUrl());
    }

    @Test
    public void resolvedLinkIsRecordedAndTheDownloadStepSavesIntoSavePath() throws Exception {
        loggedIn("13800000004");
        downloadServiceRuns();
        MainActivity main = open(MainActivity.class, null);
        idle(300);
        FragmentMain home = (FragmentMain) main.getSupportFragmentManager().getFragments().get(0);

        // the item info answer (as the Douyin host would give it) is recorded in 下载列表 and its download starts
        home.success(0, "{\"item_list\":[{\"video\":{\"play_addr\":{\"uri\":\"v0200fg10000abc\"}}}]}");
        ArrayList<DownloadBean> list = DataCacheUtils.loadListCache(main, "下载列表");
        assertEquals(1, list.size());
        String recorded = list.get(0).getDownloadUrl();
        assertTrue(recorded.startsWith(Const.save_path + "我的下载") && recorded.endsWith(".mp4"));
        assertTrue(main.findViewById(R.id.player).isShown());

        // the download step itself, on a file the stand-in server serves
        File served = MyFilesTest.make(Paths.get("target/server-data/images").toAbsolutePath().toString(), "share.mp4", 0);
        String saved = Const.save_path + "我的下载-test.mp4";
        JCVideoPlayerStandard player = main.findViewById(R.id.player);
        FileDownloaderUntil.downloading(main, app.getString(R.string.server_url) + "images/share.mp4", Const.save_path, saved, player);
        untilToastShown("下载完成");
        assertEquals(served.length(), new File(saved).length());
        assertEquals(saved, player.url);

        // 下载列表 (浏览下载 tab) lists the entry: a tap plays it, delete removes it from the list and the cache
        ((View) MyFilesTest.withText(main.getWindow().getDecorView(), "浏览下载").getParent()).performClick();
        idle(100);
        main.findViewById(R.id.downloading).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadingActivity.class.getName(), open.getComponent().getClassName());
        DownloadingActivity downloads = open(DownloadingActivity.class, open);
        idle(100);
        RecyclerView rv = downloads.findViewById(R.id.mymovie);
        rv.getChildAt(0).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(recorded, play.getStringExtra("url"));
        rv.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(DataCacheUtils.loadListCache(main, "下载列表").isEmpty());
    }

    /** Runs the main looper, its clock moving on (FileDownloader posts with a delay), until the toast was shown. */
    static void untilToastShown(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("toast " + text, ShadowToast.showedToast(text));
    }

    @Test
    public void toolHubResolvesADouyinLinkFromTheClipboard() throws Exception {
        loggedIn("13800000004");
        ActivityController<SettingActivity> c = MyFilesTest.hubFromHomeTab(this);
        idle(200);
        c.pause().stop(); // the user copies the link in Douyin and comes back to the hub
        clip("https://v.douyin.com/iRNBjXyz/ 复制此链接，打开Dou音搜索，直接观看视频！");
        c.restart().start().resume();
        idle(400);
        SettingActivity hub = c.get();
        WebView web = hub.findViewById(R.id.web);
        assertEquals("https://v.douyin.com/iRNBjXyz/", shadowOf(web).getLastLoadedUrl());
        assertEquals("", clipboard());

        // the item info answer starts the download of the Douyin play address, a host not reachable here
        downloadServiceRuns();
        hub.success(0, "{\"item_list\":[{\"video\":{\"play_addr\":{\"uri\":\"v0200fg10000abc\"}}}]}");
        untilToastShown("下载出错：www.douyin.com");

        // 视频去声 on the current file: the new download name is the current file now, and it does not exist
        hub.findViewById(R.id.switching_state).performClick();
        ((android.widget.PopupWindow) hub.mPopupWindow).getContentView().findViewById(R.id.use).performClick();
        hub.findViewById(R.id.Video_NoSound).performClick();
        assertEquals("视频不存在，请复制抖音链接进行下载~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyItemListDownloadsNothing() throws Exception {
        loggedIn("13800000004");
        SettingActivity hub = MyFilesTest.hubFromHomeTab(this).get();
        idle(200);
        hub.success(0, "{\"item_list\":[]}");                       // a removed or private video
        idle(200);
        assertTrue(!hub.isFinishing());
    }
}
