/*
 * Checks the app's file lists: the 我的文件 tab on the main screen and the 我的视频, 我的音乐 and 我的图片 screens
 * reached from the tool hub. make writes real media with ffmpeg and back-dates it, so the tests
 * can assert newest-first order. rowNames reads the visible rows, and withText finds a view by its
 * label. openFromHub builds on hubFromHomeTab, following each started intent by hand. Tests cover
 * player and viewer intents, the rename and delete dialogs, and the empty view. They also cover
 * sharing, which leads a non-member to BalanceActivity and sends a member straight to the system
 * chooser.
 */
package org.fenvorix.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ImageShowActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.MusicPlayerActivity;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Activity.MyMusicActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.fenvorix.myapplication.Activity.SettingActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 my files: the 我的文件 tab and the 我的视频/我的音乐/我的图片 lists of the tool hub. */
public class MyFilesTest extends AppTest {

    /** A file of the given name with the given age, made by ffmpeg when it is media. */
    static File make(String dir, String name, long ageMs) throws Exception {
        // Creates the folder first so ffmpeg has somewhere to write. The result is ignored, so an
        // existing folder is fine.
        new File(dir).mkdirs();
        File f = new File(dir, name);
        String[] cmd;
        // The format is chosen by extension. A .mp4 name gets a 1 s 160x120 H.264 clip, a .mp3
        // name a 1 s 440 Hz tone, and any other name a single still frame whose format ffmpeg
        // infers from the name.
        if (name.endsWith(".mp4")) {
            cmd = new String[]{"ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", f.getPath()};
        } else if (name.endsWith(".mp3")) {
            cmd = new String[]{"ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", f.getPath()};
        } else {
            cmd = new String[]{"ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1", f.getPath()};
        }
        // inheritIO sends ffmpeg's errors to the test output. A non-zero exit fails the test here,
        // rather than later as a puzzling empty list.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        // Back-dates the file after writing. An ageMs of 60_000 puts it one minute in the past,
        // and the newest-first assertions depend on this.
        f.setLastModified(System.currentTimeMillis() - ageMs);
        return f;
    }

    /**
     * Reads only the rows currently attached as children, in screen order; rows scrolled off
     * screen are not counted, which is enough for the short lists here.
     */
    static List<String> rowNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Depth-first search from v for the first TextView whose text equals text exactly, returning
     * null when none matches. contentEquals compares against the CharSequence directly, so the
     * text need not be a String.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen, then 工具箱 on its 首页 tab: the tool hub it starts. */
    static org.robolectric.android.controller.ActivityController<SettingActivity> hubFromHomeTab(AppTest test) throws Exception {
        // Takes the test instance as a parameter so the flow can be reused from a static context.
        MainActivity main = test.open(MainActivity.class, null);
        idle(200);
        // R.id.setting is the 工具箱 entry; the assertion checks that its intent targets
        // SettingActivity before the hub is created from it.
        main.findViewById(R.id.setting).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        return test.screen(SettingActivity.class, open);
    }

    /** Opens the hub from the 首页 tab and taps the entry with the given id; returns the list screen it starts. */
    <T extends Activity> T openFromHub(int entry, Class<T> cls) throws Exception {
        // Each call opens a fresh main screen and hub, so one test can call this several times, as
        // emptyFoldersShowTheEmptyView does.
        SettingActivity hub = hubFromHomeTab(this).get();
        idle(200);
        hub.findViewById(entry).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T list = open(cls, next);
        // Gives the list time to load its folder before the caller reads rows.
        idle(300);
        return list;
    }

    @Test
    public void worksTabListsNewestFirstAndTapPlays() throws Exception {
        loggedIn("13800000001");
        MainActivity main = open(MainActivity.class, null);
        idle(300);
        // The files are made after the main screen is open and are only seen once the tab is
        // tapped, so the tab reads the folder at that point.
        make(Const.save_path, "old.mp4", 60_000);
        make(Const.save_path, "new.mp4", 0);
        ((View) withText(main.getWindow().getDecorView(), "我的文件").getParent()).performClick();
        idle(300);
        RecyclerView rv = main.findViewById(R.id.mRv1);
        // new.mp4 (age 0) must come before old.mp4 (60 s old).
        assertEquals(List.of("new.mp4", "old.mp4"), rowNames(rv));
        // Row 1 is old.mp4, so the started player must carry that file's path in its url extra.
        rv.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Const.save_path, "old.mp4").getPath(), play.getStringExtra("url"));

        // the music tab has no files: its empty view shows
        main.findViewById(R.id.ll2).performClick();
        idle(300);
        // Only .mp4 files were made, so the music tab (ll2) has nothing to list.
        assertTrue(main.findViewById(R.id.no_data).isShown());
    }
    @Test
    public void movieListRenamesDeletesAfterConfirmAndShareHitsThePaywall() throws Exception {
        loggedIn("13800000001");
        File old = make(Const.save_path, "clip.mp4", 60_000);
        make(Const.save_path, "latest.mp4", 0);
        MyMovieActivity list = openFromHub(R.id.my_movie, MyMovieActivity.class);
        RecyclerView rv = list.findViewById(R.id.mymovie);
        // latest.mp4 has age 0, so it lists above clip.mp4.
        assertEquals(List.of("latest.mp4", "clip.mp4"), rowNames(rv));
        assertFalse(list.findViewById(R.id.EMPTY_VIEW).isShown());

        // rename: an empty name and a taken name are refused, a new one renames the file on disk
        rv.getChildAt(1).findViewById(R.id.rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The name field is untouched, so this confirm triggers the empty-name refusal.
        rename.findViewById(R.id.down_dialog).performClick();
        assertEquals("名字不规范，请输入非空字符", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.confirm_name)).setText("latest");
        rename.findViewById(R.id.down_dialog).performClick();
        assertEquals("文件名已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.confirm_name)).setText("holiday");
        rename.findViewById(R.id.down_dialog).performClick();
        idle(100);
        // holiday becomes holiday.mp4 in the same folder, and the old file is gone, so the file is
        // moved and not copied.
        File renamed = new File(Const.save_path, "holiday.mp4");
        assertTrue(renamed.exists() && !old.exists());
        // The renamed file stays second, after latest.mp4.
        assertEquals(List.of("latest.mp4", "holiday.mp4"), rowNames(rv));

        // delete: cancel keeps the file, confirm removes it
        rv.getChildAt(1).findViewById(R.id.delete).performClick();
        // In the delete dialog, no leaves the file in place; the same row is then deleted again
        // and confirmed with yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(renamed.exists());
        rv.getChildAt(1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(100);
        assertFalse(renamed.exists());
        assertEquals(List.of("latest.mp4"), rowNames(rv));

        // share without membership: ad or membership; the ad has no fill, so the membership page opens
        rv.getChildAt(0).findViewById(R.id.share).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // In the share dialog the no button carries the watch-an-ad choice, so tapping it takes
        // the ad path.
        assertEquals("看广告免费分享", ((TextView) choose.findViewById(R.id.no)).getText().toString());
        choose.findViewById(R.id.no).performClick();
        idle(100);
        assertEquals("请激活会员！", ShadowToast.getTextOfLatestToast());
        // BalanceActivity is only checked as started; it is not opened.
        assertEquals(BalanceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFoldersShowTheEmptyView() throws Exception {
        loggedIn("13800000001");
        // Nothing is made on disk, so each of the three lists shows EMPTY_VIEW. Each call goes
        // through a new hub.
        assertTrue(openFromHub(R.id.my_movie, MyMovieActivity.class).findViewById(R.id.EMPTY_VIEW).isShown());
        assertTrue(openFromHub(R.id.my_music, MyMusicActivity.class).findViewById(R.id.EMPTY_VIEW).isShown());
        assertTrue(openFromHub(R.id.my_picture, MyPictureActivity.class).findViewById(R.id.EMPTY_VIEW).isShown());
    }

    @Test
    public void musicTapPlaysPictureTapShows() throws Exception {
        loggedIn("13800000001");
        // The song is made under Const.MusicPath, and its path must come back as the player's url
        // extra.
        File song = make(Const.MusicPath, "song.mp3", 0);
        MyMusicActivity music = openFromHub(R.id.my_music, MyMusicActivity.class);
        RecyclerView mrv = music.findViewById(R.id.mymusic);
        mrv.getChildAt(0).performClick();
        Intent play = shadowOf(music).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(song.getPath(), play.getStringExtra("url"));

        // The picture is made only now, and a new hub and list are opened, so the picture list
        // loads it fresh.
        File pic = make(Const.PicturePath, "pic.png", 0);
        MyPictureActivity pictures = openFromHub(R.id.my_picture, MyPictureActivity.class);
        RecyclerView prv = pictures.findViewById(R.id.mypicture);
        prv.getChildAt(0).performClick();
        Intent show = shadowOf(pictures).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(pic.getPath(), show.getStringExtra("url"));
    }

    @Test
    public void memberSharesTheFileDirectly() throws Exception {
        loggedIn("13800000002");
        // Registers the phone as a member on the test server, with a start time one second in the
        // past.
        server.members.put("13800000002", new long[]{System.currentTimeMillis() - 1000, 3_600_000});
        screen(MainActivity.class, null);
        // The main screen is opened and given 1.5 s before the share, so the app can pick up the
        // membership set on the server.
        idle(1500);
        try {
            File song = make(Const.MusicPath, "song.mp3", 0);
            MyMusicActivity music = openFromHub(R.id.my_music, MyMusicActivity.class);
            ((RecyclerView) music.findViewById(R.id.mymusic)).getChildAt(0).findViewById(R.id.share).performClick();
            Intent chooser = shadowOf(music).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("audio/*", send.getType());
        } finally {
            // Const.App_jihuo is static, so it is reset in finally to keep member state from
            // leaking into later tests in the same JVM.
            Const.App_jihuo = false;
        }
    }
}
