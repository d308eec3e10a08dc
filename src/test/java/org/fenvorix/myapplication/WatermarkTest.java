/*
 * Robolectric tests for the video watermark screen, driven by taps like a user's. A generated
 * video is registered with the shadowed MediaMetadataRetriever before WatermarkActivity opens.
 * Each test then picks a mode from the popup menu, fills the text dialog and taps export. Exported
 * files are checked with the probe helpers of VideoToolJobs: width, duration and pixel colours.
 * Refused input is checked through the latest toast and by counting new files in save_path.
 */
package org.fenvorix.myapplication;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.WatermarkActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17 视频水印: a text watermark (text, size, colour) at the box, or the logo under the box removed (delogo). */
public class WatermarkTest extends VideoToolJobs {

    /** What the platform's MediaMetadataRetriever gives for a video: ffprobe's size and duration, one frame a second. */
    static void registerMetadata(File v) throws Exception {
        String p = v.getPath();
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width(v)));
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height(v)));
        // The duration key holds milliseconds as text, so a 2.0 s video gives "2000".
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(duration(v) * 1000)));
        // The bound is inclusive, so a 2.0 s video gets frames at 0, 1 and 2 s. Frame times are in
        // microseconds, hence s * 1000000L; each bitmap is a quarter of the video size, 160 x 120
        // for 640 x 480.
        for (int s = 0; s <= (int) duration(v); s++) {
            ShadowMediaMetadataRetriever.addFrame(p, s * 1000000L, Bitmap.createBitmap(width(v) / 4, height(v) / 4, Bitmap.Config.ARGB_8888));
        }
    }

    private WatermarkActivity screen(File v) throws Exception {
        // The metadata is registered before the activity is opened.
        registerMetadata(v);
        return next(choose("视频水印", v), WatermarkActivity.class);
    }

    /** Taps the video (the mode menu) and the given mode. */
    private static void mode(WatermarkActivity a, int id) {
        a.findViewById(R.id.video).performClick();
        idle(0);
        // The mode buttons live in the popup's content view, not in the activity's layout, so they
        // are looked up there.
        a.mPopupWindow.getContentView().findViewById(id).performClick();
        idle(0);
    }

    /** Fills the text dialog and saves it. */
    private static void text(String value, String size, int colour) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.textvalue)).setText(value);
        ((EditText) d.findViewById(R.id.textsize)).setText(size);
        // colour is the id of a view in the dialog that is clicked, not a colour value.
        d.findViewById(colour).performClick();
        d.findViewById(R.id.save).performClick();
        idle(0);
    }

    private static File export(WatermarkActivity a) throws Exception {
        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        File out = rename();
        awaitComplete(30000);
        return out;
    }

    @Test
    public void textIsAddedAndTheLogoUnderTheBoxRemoved() throws Exception {
        // a blue video with a white logo at 100..180 x 100..180
        File v = video(Const.save_path, "wm-in.mp4", 2, "color=c=blue:s=640x480:r=25:d=2,drawbox=x=100:y=100:w=80:h=80:color=white:t=fill");
        // 140,140 is the centre of the 80 x 80 box at 100,100. Judging by the blue checks below,
        // index 0 is red and index 2 is blue, so white means both are high.
        int[] logo = pixel(v, 0.5, 140, 140);
        assertTrue("white logo " + Arrays.toString(logo), logo[2] > 200 && logo[0] > 200);

        WatermarkActivity a = screen(v);
        mode(a, R.id.addtext);
        text("水印", "30", R.id.red);
        assertEquals(View.VISIBLE, a.findViewById(R.id.text).getVisibility());
        File marked = export(a);
        // The text overlay keeps the 640 px input width.
        assertEquals(640, width(marked));
        assertEquals(2.0, duration(marked), 0.3);
        // the text view, drawn into a PNG (blank here: Robolectric's legacy canvas draws no glyphs) and overlaid
        File[] png = new File(Const.ImageCompressionPath).listFiles((d, n) -> n.endsWith(".png"));
        // Exactly one PNG is expected: the rendered mark view.
        assertEquals(1, png.length);
        View mark = a.findViewById(R.id.mark);
        // The PNG has the mark view's laid-out size; the width > 0 check stops an unlaid,
        // zero-size view from passing this way.
        assertEquals(mark.getWidth(), width(png[0]));
        assertEquals(mark.getHeight(), height(png[0]));
        assertTrue(mark.getWidth() > 0);

        // 去除水印: the 300 x 300 box at the top left covers the logo
        a.findViewById(R.id.close).performClick();
        idle(0);
        mode(a, R.id.De_watermark);
        File clean = export(a);
        assertEquals(2.0, duration(clean), 0.3);
        // The centre of the old logo now has the blue of its surroundings: high blue, low red.
        int[] gone = pixel(clean, 0.5, 140, 140);
        assertTrue("logo filled with the blue around it " + Arrays.toString(gone), gone[2] > 150 && gone[0] < 100);
        // 500,400 lies outside the 300 x 300 box, so it must still be the original blue.
        int[] outside = pixel(clean, 0.5, 500, 400);
        assertTrue("rest untouched " + Arrays.toString(outside), outside[2] > 150 && outside[0] < 100);
    }

    @Test
    public void noModeEmptyTextAndOutOfRangeSizesAreRefused() throws Exception {
        File v = video(Const.save_path, "wm-in.mp4", 1, 320, 240);
        WatermarkActivity a = screen(v);
        // This listing is the baseline from which newOutputs counts files made during this test.
        File[] before = new File(Const.save_path).listFiles();
        // Export is tapped before any mode is chosen.
        a.findViewById(R.id.tv_out).performClick();
        rename();
        assertEquals("请处理视频~", ShadowToast.getTextOfLatestToast());

        mode(a, R.id.addtext);
        // Each refused case is shown by its own toast: empty text, empty size, 31 (above 30) and 0
        // (refused as too small, although the message gives the range as 0-30).
        text("", "10", R.id.red);
        assertEquals("请输入水印内容", ShadowToast.getTextOfLatestToast());
        text("水印", "", R.id.red);
        assertEquals("请输入字体大小", ShadowToast.getTextOfLatestToast());
        text("水印", "31", R.id.red);
        assertEquals("输入字体大小过大！请输入0-30之间的字体大小", ShadowToast.getTextOfLatestToast());
        text("水印", "0", R.id.red);
        assertEquals("输入字体大小过小！请输入0-30之间的字体大小", ShadowToast.getTextOfLatestToast());
        // After all four refusals, the text view is still not shown.
        assertEquals(View.GONE, a.findViewById(R.id.text).getVisibility());
        idle(300);
        // Neither the export without a mode nor any refused text wrote a file.
        assertEquals(0, newOutputs(before).size());
    }
}
