/*
 * Checks the compression screen reached from the chooser. Each of five size rows is picked,
 * compression is started, a name is confirmed, and ffprobe reads the saved file's frame size and
 * audio codec. Taken or blank names must be refused without writing anything, and a name with
 * spaces must still save at the default 720x480.
 */
package org.fenvorix.myapplication;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.Video_Compression_Activity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J11 compress: Video_Compression_Activity from the chooser's 视频压缩. */
public class VideoCompressionTest extends VideoToolsBase {

    @Test
    public void eachOfTheFiveSizesWritesAVideoOfThatSize() throws Exception {
        video("clip.mp4", 1, "320x240", true);
        Video_Compression_Activity a = follow(pickAndNext("视频压缩"), Video_Compression_Activity.class);
        idle(100);
        // Rows and expected sizes are matched by index; probe returns "width,height", so line1
        // must give 360 wide by 480 high.
        int[] lines = {R.id.line1, R.id.line2, R.id.line3, R.id.line4, R.id.line5};
        String[] sizes = {"360,480", "720,480", "720,1280", "1280,960", "1080,1920"};
        for (int i = 0; i < lines.length; i++) {
            a.findViewById(lines[i]).performClick();
            idle(100);
            a.findViewById(R.id.start).performClick();
            idle(100);
            confirmName("size" + i);
            // Each size may take up to 30 s to encode before the success text has to appear.
            waitFor(() -> lastDialogTexts().contains("压缩成功"), 30000);
            assertTrue(lastDialogTexts(), lastDialogTexts().contains("压缩成功"));
            File out = new File(Const.save_path, "size" + i + ".mp4");
            assertEquals(sizes[i], probe(out, "stream=width,height", "v:0"));
            assertEquals("aac", probe(out, "stream=codec_name", "a:0"));
            // Choosing to keep working closes the result dialog and leaves the screen open, so the
            // loop can pick the next size.
            DialogFactory.mDialog.findViewById(R.id.no).performClick();      // 继续处理
            idle(100);
        }
    }

    @Test
    public void takenOrBlankNamesAreRefusedAndNothingIsWritten() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        Video_Compression_Activity a = follow(pickAndNext("视频压缩"), Video_Compression_Activity.class);
        idle(100);
        a.findViewById(R.id.start).performClick();
        // "clip" is the source's own name in save_path, so the name is already taken.
        confirmName("clip");
        assertEquals("名字重复！请重输！", ShadowToast.getTextOfLatestToast());
        // A name made only of a space counts as blank.
        confirmName(" ");
        assertEquals("名字不规范，请输入非空字符", ShadowToast.getTextOfLatestToast());
        DialogFactory.mDialog.findViewById(R.id.cancle).performClick();
        idle(300);
        // Only the source is left in save_path and it still lasts 1 s, so the refusals neither
        // wrote nor overwrote anything.
        assertEquals(1, files(Const.save_path, "").size());
        assertEquals(1.0, duration(in), 0.1);
    }

    @Test
    public void aNameWithSpacesKeepsTheDefaultSizesShape() throws Exception {
        video("my clip.mp4", 1, "320x240", true);
        Video_Compression_Activity a = follow(pickAndNext("视频压缩"), Video_Compression_Activity.class);
        idle(100);
        a.findViewById(R.id.start).performClick();           // the default 720x480
        idle(100);
        confirmName("small one");
        waitFor(() -> lastDialogTexts().contains("压缩成功"), 30000);
        File out = new File(Const.save_path, "small one.mp4");
        // The display aspect ratio 3:2 equals 720:480, so the output keeps square pixels.
        assertEquals("720,480,3:2", probe(out, "stream=width,height,display_aspect_ratio", "v:0"));
    }
}
