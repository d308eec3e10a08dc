/*
 * Tests the single-input tools started by ChooseMovieActivity's next button: mute, video to
 * pictures, extract audio and reverse. Each test creates real clips, lets the app run FFmpeg, and
 * inspects the results with the probe, duration, volume and PSNR helpers from VideoToolsBase. Each
 * test waits for the completion dialog's text and checks the written file. Where the dialog offers
 * it, the test follows its yes button to the matching list screen. Robolectric's shadowed
 * MediaExtractor reports only the tracks registered with it, so hasSoundTrack adds an AAC track
 * for files the app must treat as having sound. One test uses this to make the platform and FFmpeg
 * disagree, then checks that the progress dialog closes.
 */
package org.fenvorix.myapplication;

import android.media.MediaFormat;
import android.widget.PopupWindow;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Activity.MyMusicActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18 one-step tools run by ChooseMovieActivity's "next": mute, video to pictures, extract audio, reverse. */
public class OneStepToolsTest extends VideoToolsBase {

    /** What the platform's MediaExtractor reads from a video with a sound track. */
    private static void hasSoundTrack(File f) {
        // The track is keyed by absolute path, so it must match the path the app hands to the
        // extractor. The empty byte array supplies no sample data.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getAbsolutePath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[0]);
    }

    private static void awaitDialog(String text) throws Exception {
        // Polls for up to 20 s, then asserts again, so a timeout fails with the dialog texts as
        // its message.
        waitFor(() -> lastDialogTexts().contains(text), 20000);
        assertTrue(lastDialogTexts(), lastDialogTexts().contains(text));
    }

    @Test
    public void muteWritesTheNamedVideoWithASilentTrack() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        // Precondition: the input really is audible (above -30 dB), so the silence measured later
        // comes from the tool.
        assertTrue(maxVolume(in) > -30);
        ChooseMovieActivity a = pickAndNext("视频去声");
        confirmName("quiet");
        awaitDialog("视频去声完成");
        File out = new File(Const.save_path, "quiet.mp4");
        // The size and length stay as they were: only the sound changes.
        assertEquals("320,240", probe(out, "stream=width,height", "v:0"));
        assertEquals(1.0, duration(out), 0.1);
        assertTrue("silent: " + maxVolume(out), maxVolume(out) < -90);   // volume=0 keeps a silent track
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();   // 查看我的视频
        assertEquals(MyMovieActivity.class.getName(), org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoToPicturesWritesFiveFramesASecondUnderPictures() throws Exception {
        video("clip.mp4", 2, "320x240", false);
        ChooseMovieActivity a = pickAndNext("视频转图片");
        awaitDialog("转换成功");
        List<File> frames = files(Const.PicturePath, "clip");
        // A 2 s clip at five frames a second gives 10 frames; anything from 10 to 12 is accepted.
        assertTrue("frames: " + frames.size(), frames.size() >= 10 && frames.size() <= 12);
        // Frame files are named after the source plus a five-digit index that starts at 00001.
        assertTrue(new File(Const.PicturePath, "clip00001.png").isFile());
        assertEquals("png", probe(frames.get(0), "stream=codec_name", null));
        assertEquals("320,240", probe(frames.get(0), "stream=width,height", null));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();   // 查看我的图片
        MyPictureActivity pictures = follow(a, MyPictureActivity.class);
        idle(300);
        // The picture list must show exactly the frames written, so PicturePath holds nothing else
        // at this point.
        assertEquals(frames.size(), pictures.mlist.size());
    }

    @Test
    public void extractAudioWritesAnMp3PerPickUnderMusic() throws Exception {
        File one = video("one.mp4", 1, "160x120", true);
        File two = video("two.mp4", 2, "160x120", true);
        hasSoundTrack(one);
        hasSoundTrack(two);
        ChooseMovieActivity a = chooser("提取音频");
        // Rows are picked one by one through their add buttons, unlike with pickAndNext, because
        // two videos are taken here.
        tapRow(a, R.id.mymusic, 0, R.id.add);
        tapRow(a, R.id.mymusic, 1, R.id.add);                   // no cap for this tool
        a.findViewById(R.id.next).performClick();
        awaitDialog("提取成功");
        List<Double> seconds = new ArrayList<>();
        // Output names start with 音频提取-. Each output must be an mp3 with no video stream, since
        // the empty probe for v means none.
        for (File mp3 : files(Const.MusicPath, "音频提取-")) {
            assertTrue(mp3.getName().endsWith(".mp3"));
            assertEquals("mp3", probe(mp3, "stream=codec_name", "a:0"));
            assertEquals("", probe(mp3, "stream=codec_type", "v"));
            // Durations are rounded to whole seconds and sorted, so the two outputs match the 1 s
            // and 2 s inputs in either order.
            seconds.add(Math.rint(duration(mp3)));
        }
        seconds.sort(null);
        assertEquals(List.of(1.0, 2.0), seconds);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();   // 查看我的音频
        MyMusicActivity music = follow(a, MyMusicActivity.class);
        idle(300);
        assertEquals(2, music.mlist.size());
    }

    @Test
    public void extractAudioOfAVideoWithoutSoundSaysSoAndWritesNothing() throws Exception {
        video("mute.mp4", 1, "160x120", false);
        pickAndNext("提取音频");
        // No sound track is registered for this file, so the app sees no audio and stops with a
        // toast.
        idle(500);
        assertEquals("此视频中没有声音", ShadowToast.getTextOfLatestToast());
        // An empty prefix matches every file, so MusicPath must be empty.
        assertEquals(0, files(Const.MusicPath, "").size());
    }

    @Test
    public void reversePlaysPictureAndSoundBackwards() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        ChooseMovieActivity a = pickAndNext("视频倒放");
        // Reverse offers its modes in a popup, which must be showing before any name is asked.
        PopupWindow modes = a.mPopupWindow;
        assertTrue(modes.isShowing());
        modes.getContentView().findViewById(R.id.state4).performClick();   // picture and sound reversed
        confirmName("back");
        awaitDialog("制作成功");
        File out = new File(Const.save_path, "back.mp4");
        assertEquals(1.0, duration(out), 0.1);
        // PSNR against the input played backwards must be above 38 dB and at least 8 dB higher
        // than PSNR against the input as is. This proves the frames really run in reverse.
        double reversed = psnr(out, in, "reverse"), forward = psnr(out, in, "null");
        assertTrue(reversed + " vs " + forward + " dB", reversed > 38 && reversed > forward + 8);
        // The written sound track is AAC.
        assertEquals("aac", probe(out, "stream=codec_name", "a:0"));
    }

    @Test
    public void reverseWritesANameWithASpace() throws Exception {
        video("clip.mp4", 1, "320x240", true);
        ChooseMovieActivity a = pickAndNext("视频倒放");
        // A different mode (state2) is used here; only the output name containing a space is
        // checked.
        a.mPopupWindow.getContentView().findViewById(R.id.state2).performClick();
        confirmName("back up");
        awaitDialog("制作成功");
        assertEquals(1.0, duration(new File(Const.save_path, "back up.mp4")), 0.1);
    }

    @Test
    public void extractAudioThatFfmpegFailsOnClosesTheProgress() throws Exception {
        File bad = video("bad.mp4", 1, "160x120", false);
        hasSoundTrack(bad);   // the platform reads a sound track that ffmpeg then fails to extract
        pickAndNext("提取音频");
        // String.valueOf turns a null toast text, before any toast exists, into "null" instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("提取失败"), 20000);
        idle(300);
        // Every dialog shown during the test must be closed, the progress dialog included.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            org.junit.Assert.assertFalse("progress left open", d.isShowing());
        }
    }

    @Test
    public void muteReadsAndWritesNamesWithASpace() throws Exception {
        // The input name also contains a space, so both reading and writing such names are
        // covered.
        video("my clip.mp4", 1, "320x240", true);
        pickAndNext("视频去声");
        confirmName("quiet one");
        awaitDialog("视频去声完成");
        File out = new File(Const.save_path, "quiet one.mp4");
        assertEquals("320,240", probe(out, "stream=width,height", "v:0"));
        assertTrue("silent: " + maxVolume(out), maxVolume(out) < -90);
    }
}
