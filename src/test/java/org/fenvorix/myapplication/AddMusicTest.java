/*
 * Robolectric tests for the add-music screen that build real media with the ffmpeg command line
 * and check the output with ffprobe. Each test makes a video whose own audio is silent and opens
 * the screen through the tool chooser. It then picks music from the local or server tab of the
 * popup panel, runs the audition mix and saves. Because the source audio is silent, a loud enough
 * output shows that the music was mixed in.
 */
package org.fenvorix.myapplication;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MovieAddMusicActivity;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 添加音乐: server or local music, volumes, audition, save; the output's audio is the music, as long as the video. */
public class AddMusicTest extends VideoToolJobs {

    /** A video whose own sound is silence, so any sound in the output is the music. */
    private File silentVideo(int secs) throws Exception {
        File f = new File(Const.save_path, "quiet.mp4");
        // anullsrc never ends, so -t caps both streams at secs; -g 25 at 25 frames per second puts
        // a keyframe every second.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + secs + ":size=320x240:rate=25", "-f", "lavfi",
                "-i", "anullsrc=r=44100:cl=stereo", "-t", String.valueOf(secs), "-c:v", "libx264", "-preset", "ultrafast",
                "-g", "25", "-pix_fmt", "yuv420p", "-c:a", "aac", f.getPath());
        return f;
    }

    /** Loudest sample of the audio, in dB (ffmpeg volumedetect). */
    static double maxVolume(File f) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", f.getPath(), "-af", "volumedetect", "-vn", "-f", "null", "-")
                .redirectErrorStream(true).start();
        // The output is read to the end before waitFor so ffmpeg cannot block on a full pipe;
        // stderr is merged in because volumedetect reports there.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("max_volume: (-?[0-9.inf]+) dB").matcher(out);
        assertTrue("volumedetect: " + out, m.find());
        // Pure silence reports -inf dB, which maps to -999 so it falls below any threshold;
        // "max_volume: -12.5 dB" gives -12.5.
        return m.group(1).contains("inf") ? -999 : Double.parseDouble(m.group(1));
    }

    private MovieAddMusicActivity screen(File v) throws Exception {
        return next(choose("添加音乐", v), MovieAddMusicActivity.class);
    }

    /** The music panel (添加音乐 button): the category tab tapped, the track row's control tapped. */
    private void pickTrack(MovieAddMusicActivity a, int tab, int row, int control) {
        a.findViewById(R.id.add).performClick();
        idle(0);
        View panel = a.mPopupWindow.getContentView();
        panel.findViewById(tab).performClick();
        idle(0);
        tapRow(panel.findViewById(R.id.mbgcmusic), row, control);
    }

    /** Audition (runs the mix), then save under the proposed name; returns the saved file. */
    private File auditionAndSave(MovieAddMusicActivity a) throws Exception {
        a.findViewById(R.id.Audition).performClick();
        // the mix is written to a temporary file named 123456<uuid>.mp4; done when ffprobe reads it whole
        waitFor(() -> {
            // A partly written file can exist before the mix ends, so an empty probe or an N/A
            // duration means not ready; probe errors also count as not ready, for up to 60
            // seconds.
            File[] f = new File(Const.ImageCompressionPath).listFiles((d, n) -> n.startsWith("123456"));
            try {
                return f != null && f.length > 0 && !probe(f[0], null, "format=duration").isEmpty()
                        && !probe(f[0], null, "format=duration").contains("N/A");
            } catch (Exception e) {
                return false;
            }
        }, 60000);
        idle(300);
        a.findViewById(R.id.save).performClick();
        File out = rename();
        // Saving counts as finished once DialogFactory's dialog is showing; the assertion message
        // carries the latest toast and the folder listing.
        waitFor(() -> DialogFactory.mDialog != null && DialogFactory.mDialog.isShowing(), 10000);
        assertTrue(out + " saved; " + ShadowToast.getTextOfLatestToast() + " " + java.util.Arrays.toString(new File(Const.ImageCompressionPath).list()), out.isFile());
        return out;
    }

    @Test
    public void serverListIsSortedIntoItsCategories() throws Exception {
        MovieAddMusicActivity a = screen(silentVideo(1));
        waitFor(() -> !a.list1.isEmpty(), 5000);
        // Expects exactly two 热门舞曲 tracks from the server, in ascending name order; list4 may hold
        // only 劲歌 tracks, and an empty list4 also passes.
        assertEquals(2, a.list1.size());
        assertTrue(a.list1.get(0) + " before " + a.list1.get(1), a.list1.get(0).compareTo(a.list1.get(1)) < 0);
        for (String t : a.list1) assertTrue(t, t.contains("热门舞曲"));
        for (String t : a.list4) assertTrue(t, t.contains("劲歌"));
        // the panel opens on 热门舞曲 with the server's tracks
        a.findViewById(R.id.add).performClick();
        RecyclerView rows = a.mPopupWindow.getContentView().findViewById(R.id.mbgcmusic);
        // The panel's adapter data equals list1, which shows the first category is selected when
        // the panel opens.
        assertEquals(a.list1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData());
    }

    @Test
    public void shortLocalTrackIsRepeatedOverTheVideo() throws Exception {
        File v = silentVideo(3);
        // A 1-second 660 Hz tone is placed in MusicPath so that the local tab (bdyy) lists it as
        // row 0.
        File music = new File(Const.MusicPath, "short.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", music.getPath());
        MovieAddMusicActivity a = screen(v);
        idle(300);
        pickTrack(a, R.id.bdyy, 0, R.id.download);
        // Picking a track sets the static musicurl to its path and shows the file name as the
        // selected music.
        assertEquals(music.getPath(), MovieAddMusicActivity.musicurl);
        assertEquals("short.mp3", ((TextView) a.findViewById(R.id.music_name)).getText().toString());

        File out = auditionAndSave(a);
        assertEquals(3.0, duration(out), 0.3);
        // An audio stream that lasts 3 s from a 1 s track shows the music is repeated to the
        // video's length rather than cut off.
        assertEquals(3.0, Double.parseDouble(probe(out, "a:0", "stream=duration")), 0.3); // 1 s of music repeated
        assertTrue("music heard", maxVolume(out) > -40);

        // 查看我的视频 lists it
        DialogFactory.mDialog.findViewById(R.id.yes).performClick();
        MyMovieActivity mine = next(a, MyMovieActivity.class);
        waitFor(() -> mine.mlist.contains(out), 3000);
        assertTrue(mine.mlist.contains(out));
    }

    @Test
    public void serverTrackIsDownloadedSelectedAndMixed() throws Exception {
        MovieAddMusicActivity a = screen(silentVideo(2));
        downloadServiceRuns();
        waitFor(() -> !a.list1.isEmpty(), 5000);
        String name = a.list1.get(0);
        File local = new File(Const.BgcMusicPath, name);
        // The track must not be cached beforehand, so the file found later must come from this
        // download.
        assertTrue("not fetched yet", !local.exists());
        pickTrack(a, R.id.rmwq, 0, R.id.download);
        awaitToast("下载完成。");
        // Byte equality with the server's source copy in target/server-data/music shows the whole
        // file arrived unchanged.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/server-data/music", name)),
                java.nio.file.Files.readAllBytes(local.toPath())));
        assertEquals(local.getPath(), MovieAddMusicActivity.musicurl);
        assertEquals(name, ((TextView) a.findViewById(R.id.music_name)).getText().toString());

        File out = auditionAndSave(a);
        assertEquals(2.0, duration(out), 0.3);
        assertTrue("music heard", maxVolume(out) > -40);
    }

    @Test
    public void nothingToSaveBeforeAudition() throws Exception {
        MovieAddMusicActivity a = screen(silentVideo(2));
        a.findViewById(R.id.save).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewingAServerTrackKeepsThePickedMusic() throws Exception {
        // the preview plays as on a device, whose player refuses pause() when it is not playing
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((p, sp) -> sp.setInvalidStateBehavior(org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        File music = new File(Const.MusicPath, "short.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", music.getPath());
        MovieAddMusicActivity a = screen(silentVideo(1));
        downloadServiceRuns();
        waitFor(() -> !a.list1.isEmpty(), 5000);
        pickTrack(a, R.id.bdyy, 0, R.id.download);
        // Tapping a server track's name previews it, which fetches the track first; the toast wait
        // covers that fetch.
        pickTrack(a, R.id.rmwq, 0, R.id.name); // preview of a track not yet fetched
        awaitToast("下载完成。");
        a.findViewById(R.id.music_name).performClick(); // 查看配乐: the picked music
        Intent play = shadowOf(a).getNextStartedActivity();
        assertNotNull("music player opened", play);
        // The player must still receive the local short.mp3, so a preview must not replace the
        // music that was picked.
        assertEquals(music.getPath(), play.getStringExtra("url"));
    }
}
