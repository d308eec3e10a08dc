/*
 * Robolectric tests of ChooseMovieActivity, the screen that lists local videos for each video tool
 * and hands the picked ones to that tool. Each test first places files in the app's folders with
 * the shared helpers, then opens the chooser either through the main screen or through
 * chooser(...). It taps rows of two lists: mymusic holds the candidates and selectvideo holds the
 * picks. It then checks the pick counter, the visibility of the next button, the toasts and the
 * intent that next starts. The tests cover single-pick tools, the two-video limit of 画中画, picks
 * from the gallery and a file whose length cannot be read.
 */
package org.fenvorix.myapplication;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.Activity.VideoRotationActivity;
import org.fenvorix.myapplication.Activity.Video_Compression_Activity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J5 choose videos: ChooseMovieActivity from the 视频工具 tab. */
public class ChooseVideosTest extends VideoToolsBase {

    /**
     * Keeps the adapter's order, so assertions on this list check the sort order as well as which
     * files appear.
     */
    private static List<String> listed(ChooseMovieActivity a) {
        List<String> names = new ArrayList<>();
        for (File f : a.MyChooseMovieAdapter.getData()) names.add(f.getName());
        return names;
    }

    @Test
    public void listsPicksPlaysAndOpensTheTool() throws Exception {
        // The old file's time is set a minute back so that it sorts after the file renamed into
        // place below, whose time stays close to now.
        File old = video("old.mp4", 1, "160x120", true);
        old.setLastModified(System.currentTimeMillis() - 60_000);
        // A subfolder of the downloads folder, with an upper-case extension, so the expected list
        // shows that subfolders are scanned and that the extension match ignores case.
        new File(Const.agentweb_cache, "site").mkdirs();
        File fresh = new File(Const.agentweb_cache, "site/NEW.MP4");
        video("new.mp4", 1, "160x120", true).renameTo(fresh);
        File top = new File(Const.agentweb_cache, "top.mp4");
        video("top.mp4", 1, "160x120", true).renameTo(top);   // top level of the downloads: not scanned
        // A non-video file in the save folder, which must not appear among the two expected names.
        new File(Const.save_path, "notes.txt").createNewFile();

        // the 视频工具 tab, then its 视频旋转 entry
        loggedIn("13800000000");
        // The click goes to the parent of the 视频工具 label because the tab is the label's container;
        // follow then takes the activity that the 视频旋转 entry started.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        idle(300);
        ((View) byText(main.getWindow().getDecorView(), "视频工具").getParent()).performClick();
        idle(100);
        byText(main.getWindow().getDecorView(), "视频旋转").performClick();
        ChooseMovieActivity a = follow(main, ChooseMovieActivity.class);
        idle(300);

        // top.mp4 and notes.txt are both absent from the expected list.
        assertEquals("newest first, downloads' subfolders included", List.of("NEW.MP4", "old.mp4"), listed(a));
        assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());
        // next stays INVISIBLE, not GONE, while nothing is picked.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.next).getVisibility());

        // Row 1 is old.mp4 under newest-first order, which is why the play intent below carries
        // old's path.
        tapRow(a, R.id.mymusic, 1, R.id.add);
        assertEquals("1", ((TextView) a.findViewById(R.id.size)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.next).getVisibility());
        // With one video already picked, this single-pick tool refuses a second add, shows a toast
        // and leaves the counter at 1.
        tapRow(a, R.id.mymusic, 0, R.id.add);
        assertEquals("最多添加一个视频文件~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) a.findViewById(R.id.size)).getText().toString());

        // play the pick, then remove it and pick the other one
        tapRow(a, R.id.selectvideo, 0, R.id.play);
        // Playing a pick starts VideoPlayerActivity with the file's absolute path in the "url"
        // extra.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(old.getAbsolutePath(), play.getStringExtra("url"));
        // Opening the player with that intent checks that the player starts from the extra.
        open(VideoPlayerActivity.class, play);

        // Deleting the only pick brings the counter back to 0 and hides next again.
        tapRow(a, R.id.selectvideo, 0, R.id.delete);
        assertEquals("0", ((TextView) a.findViewById(R.id.size)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.next).getVisibility());
        // Row 0 of the candidates is NEW.MP4, so next must carry the fresh file's path in
        // "filePath".
        tapRow(a, R.id.mymusic, 0, R.id.add);

        a.findViewById(R.id.next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoRotationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fresh.getAbsolutePath(), next.getStringExtra("filePath"));
    }

    @Test
    public void emptyFoldersShowTheEmptyState() throws Exception {
        // No videos are placed in this test, so both folders are empty.
        ChooseMovieActivity a = chooser("视频转GIF");
        assertEquals(0, a.MyChooseMovieAdapter.getData().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        // In the empty state the list is GONE and the no_data view replaces it, the reverse of the
        // populated case above.
        assertEquals(View.GONE, a.findViewById(R.id.mymusic).getVisibility());
    }

    @Test
    public void multiPickTypesKeepTheirLimits() throws Exception {
        // Three videos, one more than 画中画 accepts.
        for (int i = 0; i < 3; i++) video("v" + i + ".mp4", 1, "160x120", false);
        // 画中画 needs two picks: next with only one shows a toast, and a third add is refused while
        // the counter stays at 2.
        ChooseMovieActivity a = chooser("画中画");
        tapRow(a, R.id.mymusic, 0, R.id.add);
        a.findViewById(R.id.next).performClick();
        assertEquals("至少添加两个视频文件~~~", ShadowToast.getTextOfLatestToast());
        tapRow(a, R.id.mymusic, 1, R.id.add);
        tapRow(a, R.id.mymusic, 2, R.id.add);
        assertEquals("最多添加两个视频", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) a.findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void galleryPicksJoinTheSelectionWithinTheLimit() throws Exception {
        // This file reaches the selection only through the gallery result below, not through the
        // chooser's list.
        File elsewhere = new File(Const.ImageCompressionPath, "camera.mp4");
        video("camera.mp4", 1, "160x120", false).renameTo(elsewhere);
        // The CAMERA permission is granted before the gallery is opened, and the test then asserts
        // that the gallery started.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ChooseMovieActivity a = chooser("视频压缩");
        a.findViewById(R.id.tv_photo).performClick();
        idle(100);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertNotNull("the gallery did not open", gallery);
        LocalMedia picked = new LocalMedia();
        picked.setPath(elsewhere.getAbsolutePath());
        picked.setRealPath(elsewhere.getAbsolutePath());
        // The result is built with PictureSelector.putIntentResult and carries one LocalMedia
        // whose path and real path both point to the file.
        shadowOf(a).receiveResult(gallery, android.app.Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        idle(100);
        assertEquals("1", ((TextView) a.findViewById(R.id.size)).getText().toString());

        // The single-pick limit counts gallery picks too: a second gallery tap is refused with the
        // same toast as a second list add.
        a.findViewById(R.id.tv_photo).performClick();
        assertEquals("最多添加一个视频文件~", ShadowToast.getTextOfLatestToast());
        idle(100);
        // next hands the gallery file's path to Video_Compression_Activity in "filePath".
        a.findViewById(R.id.next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Video_Compression_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(elsewhere.getAbsolutePath(), next.getStringExtra("filePath"));
    }

    /** The length text of the first row of a list (the chooser's or the picked ones'). */
    private static String firstRowLength(ChooseMovieActivity a, int listId) {
        // RecyclerView binds its rows only during layout, so the list is measured and laid out at
        // 1080×1920 before the first row is looked up.
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Returns "" when no row is bound yet, which lets callers poll until the text appears.
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void unreadableVideoIsListedAndPickedWithZeroLength() throws Exception {
        // A file with an .mp4 name that holds plain text.
        File broken = new File(Const.save_path, "broken.mp4");
        java.nio.file.Files.write(broken.toPath(), "not a video".getBytes());
        // what the platform's retriever throws for a file it cannot parse
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addException(
                org.robolectric.shadows.util.DataSource.toDataSource(broken.getAbsolutePath()),
                new RuntimeException("setDataSource failed: status = 0x80000000"));
        // The shadowed retriever throws when the screen asks for this file's metadata.
        ChooseMovieActivity a = chooser("视频旋转");
        // The length text can appear after the screen opens, so the test polls until the first row
        // shows any text.
        waitFor(() -> !firstRowLength(a, R.id.mymusic).isEmpty());
        // A failed read leaves the row in the list with a zero length instead of dropping it.
        assertEquals("00:00:00", firstRowLength(a, R.id.mymusic));
        tapRow(a, R.id.mymusic, 0, R.id.add);
        // The picked list shows the same zero length for the file.
        waitFor(() -> !firstRowLength(a, R.id.selectvideo).isEmpty());
        assertEquals("00:00:00", firstRowLength(a, R.id.selectvideo));
    }
}
