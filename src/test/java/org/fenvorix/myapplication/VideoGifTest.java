/*
 * Checks the video-to-GIF screen reached from the chooser: the range bar's thumbnail strip,
 * dragging its thumbs to pick a span, saving a GIF into Const.PicturePath and opening it from
 * MyPictureActivity. The metadata reader shadow serves only frames registered with it, so the test
 * decodes real frames with ffmpeg and registers them first. Spans under one second, taken or blank
 * names, and listed files that are not video must all be refused.
 */
package org.fenvorix.myapplication;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.fenvorix.myapplication.Activity.VideoGifActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J7 video to GIF: VideoGifActivity from the chooser's 视频转GIF. */
public class VideoGifTest extends VideoToolsBase {

    private VideoGifActivity gifScreen() throws Exception {
        ChooseMovieActivity chooser = pickAndNext("视频转GIF");
        VideoGifActivity a = follow(chooser, VideoGifActivity.class);
        idle(100);
        return a;
    }

    /** Drags the thumb at fromStep of the two-thumb bar to toStep (0..999). */
    private static void drag(View bar, int fromStep, int toStep) {
        // The thumb radius is taken as 10 dp, and the usable track is the bar's width minus a
        // radius at each end.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float len = bar.getWidth() - 2 * r;
        // Steps 0 to 999 map linearly onto the track: at width 340 and density 1, r = 10 and len =
        // 320, so step 340 lands at x = 10 + 340 × 320 / 999 ≈ 118.9.
        float x0 = r + fromStep * len / 999f, x1 = r + toStep * len / 999f;
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Down goes at the starting thumb's x, then move and up go at the target x, all at the
        // same height and time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], e[1] == 0 ? x0 : x1, y, 0);
            bar.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void theChosenSpanBecomesAGifInPicturesAndMyPictures() throws Exception {
        File in = video("clip.mp4", 3, "320x240", true);
        // the platform's frame reader gives the video's frames at 0, 1 and 2 s (decoded here by ffmpeg)
        for (int s = 0; s < 3; s++) {
            // Each frame at s seconds is written to a PNG and registered at s × 1,000,000 µs, the
            // unit the retriever uses.
            File png = new File(Const.ImageCompressionPath, "frame" + s + ".png");
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(s), "-i", in.getAbsolutePath(),
                    "-frames:v", "1", png.getAbsolutePath()).start();
            assertEquals(0, p.waitFor());
            ShadowMediaMetadataRetriever.addFrame(in.getAbsolutePath(), s * 1000000L, BitmapFactory.decodeFile(png.getAbsolutePath()));
        }
        VideoGifActivity a = gifScreen();
        idle(300);
        // the range bar's strip shows the video's frames
        int thumbWidth = (Const.BaseWidth - 20) / 5;
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5}) {
            Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
            assertTrue(d instanceof BitmapDrawable);
            assertEquals(thumbWidth, ((BitmapDrawable) d).getBitmap().getWidth());
        }
        View bar = a.findViewById(R.id.bSeekBar1);
        drag(bar, 0, 340);                       // start at 1 s of 3 s, end stays at the end
        a.findViewById(R.id.save).performClick();
        confirmName("span");
        File gif = new File(Const.PicturePath, "span.gif");
        waitFor(() -> lastDialogTexts().contains("Gif转换成功"), 20000);

        assertTrue(lastDialogTexts(), lastDialogTexts().contains("Gif转换成功"));
        assertEquals("gif", probe(gif, "stream=codec_name", "v:0"));
        assertEquals("320,240", probe(gif, "stream=width,height", "v:0"));
        double seconds = duration(gif);
        // The kept span from 1 s to 3 s should last 2 s, within 0.3 s.
        assertTrue("a 2 s span: " + seconds, seconds > 1.7 && seconds < 2.3);
        int frames = Integer.parseInt(probe(gif, "stream=nb_read_frames", "v:0"));
        // At 10 frames a second, 2 s gives about 20 frames, with 18 to 22 allowed.
        assertTrue("10 frames a second: " + frames, frames >= 18 && frames <= 22);

        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();   // 查看我的图片
        MyPictureActivity pictures = follow(a, MyPictureActivity.class);
        idle(300);
        // The new GIF must be the first entry of the picture list.
        assertEquals(gif.getAbsolutePath(), pictures.mlist.get(0).getAbsolutePath());
    }

    @Test
    public void spansUnderOneSecondAndTakenNamesAreRefused() throws Exception {
        video("clip.mp4", 3, "320x240", false);
        VideoGifActivity a = gifScreen();
        View bar = a.findViewById(R.id.bSeekBar1);
        drag(bar, 999, 200);                      // end thumb to 0.6 s: span 0 s - 0 s
        a.findViewById(R.id.save).performClick();
        assertEquals("选取时间应大于1秒~~~", ShadowToast.getTextOfLatestToast());
        // A too-short span is refused before the name dialog opens.
        assertNull(DialogFactory.mDialog);
        idle(100);

        // The end thumb goes back to the end, so the name checks run on a valid span.
        drag(bar, 200, 999);
        // An empty file of that name in PicturePath is enough to make the name taken.
        new File(Const.PicturePath, "taken.gif").createNewFile();
        a.findViewById(R.id.save).performClick();
        confirmName("taken");
        assertEquals("名字重复！请重输！", ShadowToast.getTextOfLatestToast());
        confirmName("   ");
        assertEquals("名字不规范，请输入非空字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListedFileThatIsNoVideoIsRefused() throws Exception {
        // Two listed .mp4 files that hold only text, one short and one longer, are each chosen in
        // turn.
        java.nio.file.Files.write(new File(Const.save_path, "broken.mp4").toPath(), "not a video".getBytes());
        java.nio.file.Files.write(new File(Const.save_path, "noise.mp4").toPath(), "not a video at all".repeat(200).getBytes());
        for (int row = 0; row < 2; row++) {
            ChooseMovieActivity chooser = chooser("视频转GIF");
            tapRow(chooser, R.id.mymusic, row, R.id.add);
            chooser.findViewById(R.id.next).performClick();
            VideoGifActivity a = follow(chooser, VideoGifActivity.class);
            assertEquals("视频不是MP4", ShadowToast.getTextOfLatestToast());
            // On a non-video file the screen shows the toast and finishes itself.
            assertTrue(a.isFinishing());
            // Toasts are cleared so the next row's check cannot pass on this row's toast.
            ShadowToast.reset();
            idle(100);
        }
    }
}
