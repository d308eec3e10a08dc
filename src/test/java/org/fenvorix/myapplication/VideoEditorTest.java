/*
 * Checks the video editor screen, where each tool writes a new MP4 to the work folder and the next
 * tool works from that result. tv_out exports the latest result under a typed name. The seen list
 * holds every output already consumed, so edited() returns only the next new, fully written file,
 * and tests must call it once per expected output, in order. The music-panel tests make
 * Robolectric's media players assert on invalid calls, as a device player would. They then check
 * that one of those players is STARTED on the expected track.
 */
package org.fenvorix.myapplication;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.Video_editingkActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J16 视频编辑: each tool edits the current video and the next works on its result; tv_out saves it. */
public class VideoEditorTest extends VideoToolJobs {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty in every test.
     */
    private final List<File> seen = new ArrayList<>();

    private Video_editingkActivity editor(File v) throws Exception {
        // Reuses WatermarkTest's metadata registration for the input before the chooser opens the
        // editor with it.
        WatermarkTest.registerMetadata(v);
        return next(choose("视频编辑", v), Video_editingkActivity.class);
    }

    /** The edit's output: the new video in ImageCompressionPath, once ffmpeg wrote it whole and the progress dialog went. */
    private File edited() throws Exception {
        // A one-element array lets the polling lambda hand its find back to the method.
        File[] found = new File[1];
        waitFor(() -> {
            // listFiles returns null when the folder cannot be listed, which is treated as an
            // empty folder.
            File[] fs = new File(Const.ImageCompressionPath).listFiles((d, n) -> n.endsWith(".mp4"));
            for (File f : fs == null ? new File[0] : fs) {
                try {
                    // A file counts only if it is new, ffprobe reports a duration (so the
                    // container is complete) and the progress dialog is gone; an output still
                    // being written therefore waits.
                    if (!seen.contains(f) && !probe(f, null, "format=duration").isEmpty() && !progressShowing()) {
                        found[0] = f;
                        return true;
                    }
                } catch (Exception e) {
                    // A probe failure ends this round as not found, and the next poll tries again.
                    return false;
                }
            }
            return false;
        }, 60000);
        // Putting the latest toast in the message shows what the app reported when no output came
        // within 60 s.
        assertNotNull("edited video (toast " + ShadowToast.getTextOfLatestToast() + ")", found[0]);
        // Marking the file as seen makes the next call skip it and wait for the one after.
        seen.add(found[0]);
        return found[0];
    }

    private static boolean progressShowing() throws Exception {
        // mProgressDialog is private and static in Const, so reflection reads it with a null
        // target; a null or hidden dialog counts as not showing.
        java.lang.reflect.Field f = Const.class.getDeclaredField("mProgressDialog");
        f.setAccessible(true);
        Dialog d = (Dialog) f.get(null);
        return d != null && d.isShowing();
    }

    @Test
    public void clipTextWatermarkMuteAndRotateChainAndSave() throws Exception {
        File v = video(Const.save_path, "edit-in.mp4", 3, 320, 240);
        Video_editingkActivity a = editor(v);

        // 剪辑: the range bar from 1 s to the end
        a.findViewById(R.id.Clip_video).performClick();
        // idle(0) runs only the main-thread work already due, which opens the clip panel.
        idle(0);
        // On a 3 s video, step 340 of 999 is 340 / 999 × 3 ≈ 1.02 s, which the begin label shows
        // as 00:00:01.
        CutVideoTest.drag(a.findViewById(R.id.bSeekBar1), 0, 340);
        assertEquals("00:00:01", ((TextView) a.findViewById(R.id.begin)).getText().toString());
        a.findViewById(R.id.cutting_baoliu).performClick();
        File clip = edited();
        // Keeping 1 s to the end of 3 s leaves 2 s, within 0.3 s.
        assertEquals(2.0, duration(clip), 0.3);

        // 加水印: text
        a.findViewById(R.id.watermark).performClick();
        idle(0);
        a.mPopupWindow.getContentView().findViewById(R.id.addtext).performClick();
        idle(0);
        // The text-watermark form is the newest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.textvalue)).setText("水印");
        ((EditText) d.findViewById(R.id.textsize)).setText("20");
        d.findViewById(R.id.yellow).performClick();
        d.findViewById(R.id.save).performClick();
        idle(0);
        a.findViewById(R.id.btnOk).performClick();
        File marked = edited();
        assertTrue(marked.getName(), marked.getName().startsWith("视频加水印(文字)"));
        assertEquals(2.0, duration(marked), 0.3);
        // A peak level above -40 shows the watermark pass kept the audio.
        assertTrue("sound still there", AddMusicTest.maxVolume(marked) > -40);

        // 静音
        a.findViewById(R.id.Mute).performClick();
        File muted = edited();
        assertEquals(2.0, duration(muted), 0.3);
        // A peak under -80 means the track is silence.
        assertTrue("silent", AddMusicTest.maxVolume(muted) < -80);

        // 旋转: clockwise
        a.findViewById(R.id.rotate).performClick();
        idle(0);
        a.mPopupWindow.getContentView().findViewById(R.id.state1).performClick();
        File turned = edited();
        // A quarter turn swaps 320x240 to 240 wide by 320 high.
        assertEquals(240, width(turned));
        assertEquals(320, height(turned));

        // 导出: the last result, under the name given
        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        // rename confirms a name in the export dialog and gives back the file it should produce.
        File out = rename();
        // Waits up to 20 s for the completion dialog; completion() keeps the condition from
        // failing before that dialog exists.
        waitFor(() -> completion().isShowing(), 20000);
        assertTrue(out.isFile());
        // The export must be the last result: rotated, 2 s long and silent.
        assertEquals(240, width(out));
        assertEquals(2.0, duration(out), 0.3);
        assertTrue("silent", AddMusicTest.maxVolume(out) < -80);
    }

    /** The completion dialog (or a never-shown one before it exists). */
    private static Dialog completion() {
        Dialog d = org.fenvorix.myapplication.Untils.DialogFactory.mDialog;
        // Returning an unshown dialog instead of null lets callers test isShowing without a null
        // check.
        return d != null ? d : new Dialog(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLocalTrackPickedInTheMusicListIsMixedIn() throws Exception {
        File music = new File(Const.MusicPath, "tone.mp3");
        // A 1 s, 660 Hz tone placed in MusicPath becomes a track on the panel's local tab.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", music.getPath());
        // a video whose own sound is silence: any sound in the result is the music
        File v = new File(Const.save_path, "quiet.mp4");
        // 2 s of test pattern with a silent stereo track, so any sound measured later comes from
        // the music.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo",
                "-t", "2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", v.getPath());
        Video_editingkActivity a = editor(v);
        idle(300);
        a.findViewById(R.id.Soundtrack).performClick();
        idle(0);
        a.findViewById(R.id.add).performClick();
        idle(0);
        View panel = a.mPopupWindow.getContentView();
        panel.findViewById(R.id.bdyy).performClick();
        idle(0);
        // Row 0's download button picks the track, which sets musicurl, shows its name and closes
        // the popup, leaving the field null.
        tapRow(panel.findViewById(R.id.mbgcmusic), 0, R.id.download);
        assertEquals(music.getPath(), a.musicurl);
        assertEquals("tone.mp3", ((TextView) a.findViewById(R.id.music_name)).getText().toString());
        assertEquals(null, a.mPopupWindow);

        // 试听 mixes it (copy, then mix); 导出 saves the mix
        a.findViewById(R.id.Audition).performClick();
        // Audition produces two outputs, first the copy and then the mix, so edited() is called
        // twice to consume both in order.
        edited();
        edited();
        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        File out = rename();
        waitFor(() -> completion().isShowing(), 20000);
        assertEquals(2.0, duration(out), 0.3);
        // Although the tone lasts 1 s, the mixed audio stream must last the video's 2 s.
        assertEquals(2.0, Double.parseDouble(probe(out, "a:0", "stream=duration")), 0.3); // 1 s of music repeated
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
    }

    @Test
    public void nothingEditedIsNotSavedAndAShortSpanIsRefused() throws Exception {
        File v = video(Const.save_path, "edit-in.mp4", 3, 320, 240);
        Video_editingkActivity a = editor(v);
        // With nothing edited, export is refused.
        a.findViewById(R.id.tv_out).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        idle(0);
        a.findViewById(R.id.btnOk).performClick(); // no watermark mode chosen
        assertEquals("请处理视频~", ShadowToast.getTextOfLatestToast());
        idle(0);
        a.findViewById(R.id.Clip_video).performClick();
        idle(0);
        // Moving the end thumb from step 999 to 100 leaves about 100 / 999 × 3 ≈ 0.3 s, under the
        // 1 s minimum.
        CutVideoTest.drag(a.findViewById(R.id.bSeekBar1), 999, 100);
        a.findViewById(R.id.cutting_baoliu).performClick();
        assertEquals("选取时间应大于1秒~~~", ShadowToast.getTextOfLatestToast());
        idle(300);
        // None of the refused steps wrote an MP4 to the work folder.
        assertEquals(0, new File(Const.ImageCompressionPath).listFiles((d, n) -> n.endsWith(".mp4")).length);
    }

    /** Previews play as on a device, whose player refuses pause() when it is not playing; returns the players made. */
    private static List<android.media.MediaPlayer> devicePlayers() {
        List<android.media.MediaPlayer> made = new ArrayList<>();
        // Every data source is given the same media info (1000 ms long, no preparation delay), so
        // files that hold no audio still work as tracks.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((p, sp) -> {
            // With ASSERT, a call made in the wrong state, such as pause() while not playing,
            // throws instead of being ignored.
            sp.setInvalidStateBehavior(org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Every player the app creates is collected, so plays() can search all of them.
            made.add(p);
        });
        return made;
    }

    /** One of the players plays one of the tracks. */
    private boolean plays(List<android.media.MediaPlayer> players, File... tracks) {
        for (android.media.MediaPlayer p : players) {
            org.robolectric.shadows.ShadowMediaPlayer sp = org.robolectric.Shadows.shadowOf(p);
            for (File t : tracks) {
                // The data source is built from the file's URI in the same way as the player's, so
                // equal sources mean this player holds that track.
                if (sp.getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
                        && org.robolectric.shadows.util.DataSource.toDataSource(app, android.net.Uri.fromFile(t)).equals(sp.getDataSource())) return true;
            }
        }
        return false;
    }

    /** The editor's music panel on the given tab (配乐, then 添加音乐). */
    private androidx.recyclerview.widget.RecyclerView musicPanel(Video_editingkActivity a, int tab) {
        // Opens soundtrack, then add, then the tab, idling after each tap so the popup and its
        // list exist before the next lookup.
        a.findViewById(R.id.Soundtrack).performClick();
        idle(0);
        a.findViewById(R.id.add).performClick();
        idle(0);
        a.mPopupWindow.getContentView().findViewById(tab).performClick();
        idle(0);
        return a.mPopupWindow.getContentView().findViewById(R.id.mbgcmusic);
    }

    @Test
    public void aLocalTrackPreviewsAndIsPickedTwice() throws Exception {
        List<android.media.MediaPlayer> players = devicePlayers();
        File tone = new File(Const.MusicPath, "tone.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", tone.getPath());
        Video_editingkActivity a = editor(video(Const.save_path, "edit-in.mp4", 1, 320, 240));
        idle(300);
        // Tapping a row's name starts a preview; picking it is a separate button.
        tapRow(musicPanel(a, R.id.bdyy), 0, R.id.name);
        waitFor(() -> plays(players, tone), 2000);
        assertTrue("preview plays", plays(players, tone));
        for (int pick = 0; pick < 2; pick++) {
            // The first pick closes the popup, so the panel is reopened before the second pick.
            if (pick > 0) musicPanel(a, R.id.bdyy);
            tapRow(a.mPopupWindow.getContentView().findViewById(R.id.mbgcmusic), 0, R.id.download);
            assertEquals("tone.mp3", ((TextView) a.findViewById(R.id.music_name)).getText().toString());
            assertEquals(null, a.mPopupWindow);
        }
    }

    @Test
    public void aDownloadedServerTrackPreviews() throws Exception {
        List<android.media.MediaPlayer> players = devicePlayers();
        Video_editingkActivity a = editor(video(Const.save_path, "edit-in.mp4", 1, 320, 240));
        // list1 fills with the server's track names, for up to 5 s.
        waitFor(() -> !a.list1.isEmpty(), 5000);
        File track = new File(Const.BgcMusicPath, a.list1.get(0));
        // The track file is created under the server name before the panel opens, so the preview
        // can find it on disk.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", track.getPath());
        tapRow(musicPanel(a, R.id.rmwq), 0, R.id.name);
        waitFor(() -> plays(players, track), 2000);
        assertTrue("preview plays", plays(players, track));
    }

    @Test
    public void aTrackPreviewsWhenTheListIsScrolledAwayFromIt() throws Exception {
        List<android.media.MediaPlayer> players = devicePlayers();
        File[] tracks = new File[30];
        // Thirty one-byte files give a list far longer than the 400 px panel, so row 29 is off
        // screen at the top.
        for (int i = 0; i < 30; i++) java.nio.file.Files.write((tracks[i] = new File(Const.MusicPath, "t" + i + ".mp3")).toPath(), new byte[]{1});
        Video_editingkActivity a = editor(video(Const.save_path, "edit-in.mp4", 1, 320, 240));
        idle(300);
        androidx.recyclerview.widget.RecyclerView rows = musicPanel(a, R.id.bdyy);
        // After scrolling to the last row and laying out, row 29 has a view; the tap is made on it
        // and the list is sent straight back to the top.
        rows.scrollToPosition(29);
        lay(rows);
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getViewByPosition(rows, 29, R.id.name).performClick();
        rows.scrollToPosition(0); // flung back to the top at once
        lay(rows);
        // The preview must still start even though the tapped row's view may have been reused for
        // another row.
        waitFor(() -> plays(players, tracks), 2000);
        assertTrue("preview plays", plays(players, tracks));
    }

    @Test
    public void aServerTrackNotYetOnDiskIsFetchedAndPreviews() throws Exception {
        List<android.media.MediaPlayer> players = devicePlayers();
        Video_editingkActivity a = editor(video(Const.save_path, "edit-in.mp4", 1, 320, 240));
        // The download service runs only from this point, after the editor has opened.
        downloadServiceRuns();
        waitFor(() -> !a.list1.isEmpty(), 5000);
        File track = new File(Const.BgcMusicPath, a.list1.get(0));
        // The track is not on disk yet, so tapping it must start a download first.
        assertFalse(track.exists());
        tapRow(musicPanel(a, R.id.rmwq), 0, R.id.name);
        // The preview is expected only after the download-finished toast.
        awaitToast("下载完成。");
        waitFor(() -> plays(players, track), 2000);
        assertTrue("preview plays", plays(players, track));
    }

    private static void lay(View v) {
        // Measures and lays out at an exact 320 by 400 so the RecyclerView binds the rows for its
        // current scroll position.
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 320, 400);
    }

    @Test
    public void aVideoWithASpaceInItsNameIsClippedFilteredTurnedAndSaved() throws Exception {
        Video_editingkActivity a = editor(video(Const.save_path, "my clip.mp4", 3, 320, 240));
        a.findViewById(R.id.Clip_video).performClick();
        idle(0);
        CutVideoTest.drag(a.findViewById(R.id.bSeekBar1), 0, 340);
        a.findViewById(R.id.cutting_baoliu).performClick();
        assertEquals(2.0, duration(edited()), 0.3);
        a.findViewById(R.id.Filter).performClick();
        idle(0);
        // The grey filter's output name starts with 黑白-, which tells it apart from earlier
        // outputs.
        a.findViewById(R.id.ll2).performClick();                   // 黑白
        File grey = edited();
        assertTrue(grey.getName(), grey.getName().startsWith("黑白-"));
        a.findViewById(R.id.rotate).performClick();
        idle(0);
        a.mPopupWindow.getContentView().findViewById(R.id.state1).performClick();
        // The rotation is applied to the grey 2 s clip, so its width becomes 240.
        assertEquals(240, width(edited()));
        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        File out = rename();
        waitFor(() -> completion().isShowing(), 20000);
        assertEquals(240, width(out));
        assertEquals(320, height(out));
        assertEquals(2.0, duration(out), 0.3);
    }
}
