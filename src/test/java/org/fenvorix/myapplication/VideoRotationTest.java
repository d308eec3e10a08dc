package org.fenvorix.myapplication;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.VideoRotationActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8 rotate/flip: VideoRotationActivity from the chooser's 视频旋转. */
public class VideoRotationTest extends VideoToolsBase {

    private VideoRotationActivity screen() throws Exception {
        VideoRotationActivity a = follow(pickAndNext("视频旋转"), VideoRotationActivity.class);
        idle(100);
        return a;
    }

    /** Taps the edit, waits for its output and checks its size and picture against the ffmpeg filter. */
    private static File edit(VideoRotationActivity a, int id, File in, String ref, String size) throws Exception {
        String before = VideoRotationActivity.TempPaht;
        a.findViewById(id).performClick();
        waitFor(() -> !before.equals(VideoRotationActivity.TempPaht), 20000);
        File out = new File(VideoRotationActivity.TempPaht);
        assertTrue(out.getPath(), out.getPath().startsWith(Const.ImageCompressionPath) && out.isFile());
        assertEquals(size, probe(out, "stream=width,height", "v:0"));
        double db = psnr(out, in, ref);
        assertTrue(ref + ": " + db + " dB", db > 30);
        return out;
    }

    private static void undo(VideoRotationActivity a) throws Exception {
        a.findViewById(R.id.tv5).performClick();
        idle(100);
    }

    @Test
    public void eachTurnAndFlipEditsTheVideoAndSaveKeepsIt() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        VideoRotationActivity a = screen();
        edit(a, R.id.tv1, in, "transpose=1", "240,320");     // clockwise: width and height swap
        undo(a);
        assertEquals(in.getAbsolutePath(), VideoRotationActivity.TempPaht);
        edit(a, R.id.tv2, in, "transpose=2", "240,320");
        undo(a);
        edit(a, R.id.tv3, in, "hflip", "320,240");
        undo(a);
        File flipped = edit(a, R.id.tv4, in, "vflip", "320,240");

        a.findViewById(R.id.save).performClick();
        confirmName("flipped");
        File saved = new File(Const.save_path, "flipped.mp4");
        waitFor(() -> lastDialogTexts().contains("保存成功"), 10000);
        assertTrue(lastDialogTexts(), lastDialogTexts().contains("保存成功"));
        assertEquals(flipped.length(), saved.length());
        assertTrue(psnr(saved, in, "vflip") > 30);
    }

    @Test
    public void saveIsRefusedUntilEditedAndAfterUndo() throws Exception {
        video("clip.mp4", 1, "320x240", false);
        VideoRotationActivity a = screen();
        a.findViewById(R.id.save).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
        idle(100);
        String before = VideoRotationActivity.TempPaht;
        a.findViewById(R.id.tv1).performClick();
        waitFor(() -> !before.equals(VideoRotationActivity.TempPaht), 20000);
        undo(a);
        ShadowToast.reset();
        a.findViewById(R.id.save).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
    }
}
