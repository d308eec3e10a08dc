/*
 * Drives ChoosePictureActivity for its 图片转视频 and Gif转视频 types with media made by ffmpeg in the
 * app's picture and music folders. screen opens the activity with the type extra and waits until
 * both its picture list and its server music list (list1) are loaded. add taps a picture row's add
 * button; music taps next, then a tab and a track's download button in the popup. converted waits
 * for the 转换成功 dialog and expects exactly one new output, and each test then checks the video's
 * length, width and sound.
 */
package org.fenvorix.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChoosePictureActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19 图片转视频 / Gif转视频: pictures (or one GIF) and a track give a video with that music, as long as the pictures' video. */
public class PicturesToVideoTest extends VideoToolJobs {

    /**
     * Five colours give five single-frame 320x240 PNGs in Const.PicturePath, one per colour.
     */
    private static final String[] COLOURS = {"red", "green", "blue", "yellow", "white"};

    private static void pictures() throws Exception {
        for (String c : COLOURS) {
            ffmpeg("-f", "lavfi", "-i", "color=c=" + c + ":s=320x240", "-frames:v", "1", new File(Const.PicturePath, c + ".png").getPath());
        }
    }

    /** The 视频工具 entry of the given type, with the pictures listed and the server's music list loaded. */
    private ChoosePictureActivity screen(String type) throws Exception {
        ChoosePictureActivity a = open(ChoosePictureActivity.class, new Intent(app, ChoosePictureActivity.class).putExtra("type", type));
        // Both lists fill in after the screen opens, so waiting on only one could let a test tap a
        // row that is not there yet.
        waitFor(() -> a.ChoosePictureAdapter.getData().size() > 0 && !a.list1.isEmpty(), 5000);
        return a;
    }

    private static void add(ChoosePictureActivity a, int position) {
        tapRow(a.findViewById(R.id.mymusic), position, R.id.add);
    }

    /** next, then in the music panel the tab and the track row's download (use) button. */
    private static void music(ChoosePictureActivity a, int tab, int row) {
        a.findViewById(R.id.next).performClick();
        // Idling lets the tap's queued work run so mPopupWindow exists on the next line.
        idle(0);
        View panel = a.mPopupWindow.getContentView();
        panel.findViewById(tab).performClick();
        idle(0);
        // The download button on a track row starts the conversion with that track, as the tests
        // below show.
        tapRow(panel.findViewById(R.id.mbgcmusic), row, R.id.download);
    }

    /** The video written to save_path, once the 转换成功 dialog shows. */
    private static File converted() throws Exception {
        // A full conversion runs before the dialog shows, so up to 60 s is allowed.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.content) != null
                    && "转换成功".contentEquals(((TextView) d.findViewById(R.id.content)).getText());
        }, 60000);
        List<File> out = newOutputs();
        // The latest toast is put in the message so a failed conversion shows why there is no
        // output.
        assertEquals("outputs (toast " + ShadowToast.getTextOfLatestToast() + ")", 1, out.size());
        assertTrue(out.get(0).getName().startsWith("图片转视频-"));
        return out.get(0);
    }

    @Test
    public void tenPicturesWithAShortLocalTrackRepeatIt() throws Exception {
        pictures();
        File track = new File(Const.MusicPath, "one.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", track.getPath());
        ChoosePictureActivity a = screen("图片转视频");
        assertEquals(5, a.ChoosePictureAdapter.getData().size());
        for (int i = 0; i < 10; i++) add(a, i % 5); // each picture twice: 10 frames at 5 a second
        // The size label counts picks, duplicates included.
        assertEquals("10", ((TextView) a.findViewById(R.id.size)).getText().toString());
        music(a, R.id.bdyy, 0);
        File out = converted();
        // 10 frames at 5 a second give 2.0 s, within 0.3 s.
        assertEquals(2.0, duration(out), 0.3);
        assertEquals(2.0, Double.parseDouble(probe(out, "a:0", "stream=duration")), 0.3); // 1 s of music repeated
        // A loudest level above -40 shows the track is not silent in the output.
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
        // The video keeps the pictures' 320-pixel width.
        assertEquals(320, width(out));
    }

    @Test
    public void aGifWithADownloadedServerTrackBecomesAVideo() throws Exception {
        // a 2 s GIF, 10 frames a second
        File gif = new File(Const.PicturePath, "moving.gif");
        // 2 s at 10 frames a second: 20 frames of 160x120.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", gif.getPath());
        ChoosePictureActivity a = screen("Gif转视频");
        String name = a.list1.get(0);
        // the track fetched earlier (a preview tap) lies in BgcMusicPath under its name
        Files.copy(Paths.get("target/server-data/music", name), Paths.get(Const.BgcMusicPath, name), StandardCopyOption.REPLACE_EXISTING);
        add(a, 0);
        music(a, R.id.rmwq, 0);
        File out = converted();
        assertEquals(2.0, duration(out), 0.3);
        assertEquals(160, width(out));
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
    }

    @Test
    public void aGifWithAServerTrackFetchedOnTheTapBecomesAVideo() throws Exception {
        File gif = new File(Const.PicturePath, "moving.gif");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", gif.getPath());
        ChoosePictureActivity a = screen("Gif转视频");
        // Here the track is not copied in first, so it has to be fetched when its row is tapped.
        downloadServiceRuns();
        String name = a.list1.get(0);
        add(a, 0);
        music(a, R.id.rmwq, 0);
        // The download must finish, with its toast, before the conversion can be checked.
        awaitToast("下载完成。");
        assertTrue(new File(Const.BgcMusicPath, name).isFile());
        File out = converted();
        assertEquals(2.0, duration(out), 0.3);
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
    }

    @Test
    public void emptyTooFewAndSecondGifAreRefused() throws Exception {
        pictures();
        ChoosePictureActivity a = screen("图片转视频");
        assertEquals("nothing picked: no next", View.INVISIBLE, a.findViewById(R.id.next).getVisibility());
        for (int i = 0; i < 4; i++) add(a, i);
        a.findViewById(R.id.next).performClick();
        // Four picks are under the five-picture minimum, so next only toasts and no popup is made.
        assertEquals("至少添加五张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.mPopupWindow);
        // removing the picks hides next again
        for (int i = 0; i < 4; i++) tapRow(a.findViewById(R.id.selectvideo), 0, R.id.delete);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.next).getVisibility());

        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", new File(Const.PicturePath, "a.gif").getPath());
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", new File(Const.PicturePath, "b.gif").getPath());
        ChoosePictureActivity g = screen("Gif转视频");
        // The PNGs made earlier are not listed on the GIF screen; only the two GIFs are.
        assertEquals("GIFs only", 2, g.ChoosePictureAdapter.getData().size());
        add(g, 0);
        add(g, 1);
        // A second GIF is refused and the pick count stays at 1.
        assertEquals("最多添加一个图片~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) g.findViewById(R.id.size)).getText().toString());
    }

    /** A 2 s GIF with the given local track (its ffmpeg source) under MusicPath gives a 2 s video with music. */
    private void gifWithLocalTrack(String track, String source) throws Exception {
        File gif = new File(Const.PicturePath, "moving.gif");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", gif.getPath());
        // The track is made from the given ffmpeg source, its format taken from the file name's
        // extension.
        ffmpeg("-f", "lavfi", "-i", source, new File(Const.MusicPath, track).getPath());
        ChoosePictureActivity a = screen("Gif转视频");
        add(a, 0);
        music(a, R.id.bdyy, 0);
        File out = converted();
        assertEquals(2.0, duration(out), 0.3);
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
    }

    @Test
    public void aGifWithATrackUnderASecondBecomesAVideo() throws Exception {
        // A 0.5 s track is shorter than the 2 s video it must fill.
        gifWithLocalTrack("short.mp3", "sine=frequency=660:duration=0.5");
    }

    @Test
    public void aGifWithAnOggTrackWhoseLengthCannotBeReadBecomesAVideo() throws Exception {
        // A 3 s Ogg track is longer than the 2 s video.
        gifWithLocalTrack("long.ogg", "sine=frequency=660:duration=3");
    }

    @Test
    public void sevenPicturesWithAnM4aTrackUnderASecondKeepEveryPicture() throws Exception {
        pictures();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=0.5", "-c:a", "aac", new File(Const.MusicPath, "short.m4a").getPath());
        ChoosePictureActivity a = screen("图片转视频");
        for (int i = 0; i < 7; i++) add(a, i % 5); // 7 frames at 5 a second: 1.4 s
        music(a, R.id.bdyy, 0);
        File out = converted();
        // 1.4 s with a 0.1 s tolerance: a 0.5 s track must not cut the video short.
        assertEquals(1.4, duration(out), 0.1);
        assertTrue("music heard", AddMusicTest.maxVolume(out) > -40);
    }

    @Test
    public void aConvertedVideoGetsOneGalleryEntry() throws Exception {
        pictures();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", new File(Const.MusicPath, "one.mp3").getPath());
        ChoosePictureActivity a = screen("图片转视频");
        for (int i = 0; i < 5; i++) add(a, i);
        music(a, R.id.bdyy, 0);
        converted();
        // Counts the inserts the activity's content resolver made into MediaStore's external video
        // table.
        long rows = org.robolectric.Shadows.shadowOf(a.getContentResolver()).getInsertStatements().stream()
                .filter(s -> android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())).count();
        // Exactly one row: the video is added to the gallery once.
        assertEquals(1, rows);
    }
}
