package org.fenvorix.myapplication;

import android.widget.EditText;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.Video_speed_change_Activity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J10 speed: Video_speed_change_Activity from the chooser's 视频变速. */
public class VideoSpeedTest extends VideoToolsBase {

    private Video_speed_change_Activity screen() throws Exception {
        Video_speed_change_Activity a = follow(pickAndNext("视频变速"), Video_speed_change_Activity.class);
        idle(100);
        return a;
    }

    private static void speed(Video_speed_change_Activity a, String value) throws Exception {
        ((EditText) a.findViewById(R.id.speed)).setText(value);
        a.findViewById(R.id.save).performClick();
        idle(100);
    }

    @Test
    public void speedTwoHalvesTheDurationAndExportWritesIt() throws Exception {
        File in = video("clip.mp4", 2, "320x240", true);
        Video_speed_change_Activity a = screen();
        speed(a, "2");
        File fast = written(Const.ImageCompressionPath, "视频变速-");
        assertEquals(1.0, duration(fast), 0.15);
        assertEquals(1.0, Double.parseDouble(probe(fast, "stream=duration", "a:0")), 0.15);

        a.findViewById(R.id.export).performClick();
        confirmName("fast");
        File saved = new File(Const.save_path, "fast.mp4");
        waitFor(() -> lastDialogTexts().contains("导出成功"), 10000);
        assertTrue(lastDialogTexts(), lastDialogTexts().contains("导出成功"));
        assertEquals(duration(in) / 2, duration(saved), 0.15);
    }

    @Test
    public void emptyNonNumericAndOutOfRangeSpeedsAreRefused() throws Exception {
        video("clip.mp4", 1, "320x240", true);
        Video_speed_change_Activity a = screen();
        a.findViewById(R.id.export).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
        idle(100);
        speed(a, " ");
        assertEquals("请输入速度", ShadowToast.getTextOfLatestToast());
        speed(a, "fast");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        String range = "请输入0.5-2的数值作为速度。\n数值：0.5；最慢、\n数值：1；标准速度、\n数值：2；最快。";
        speed(a, "0.49");
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        speed(a, "2.01");
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(0, files(Const.ImageCompressionPath, "视频变速-").size());
    }

    @Test
    public void aVideoWithoutSoundFailsWithFfmpegsComplaint() throws Exception {
        video("mute.mp4", 1, "320x240", false);
        Video_speed_change_Activity a = screen();
        speed(a, "1.5");                                          // the command maps [0:a]
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("出错了 onError："), 20000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("出错了 onError："));
        a.findViewById(R.id.export).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondSpeedAppliesToTheOriginalEvenWithSpacesInItsName() throws Exception {
        video("my clip.mp4", 2, "320x240", true);
        Video_speed_change_Activity a = screen();
        speed(a, "2");
        written(Const.ImageCompressionPath, "视频变速-");
        speed(a, "1");                                             // back to the standard speed
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000);
        a.findViewById(R.id.export).performClick();
        confirmName("normal");
        waitFor(() -> lastDialogTexts().contains("导出成功"), 10000);
        assertEquals(2.0, duration(new File(Const.save_path, "normal.mp4")), 0.15);
    }

    @Test
    public void leavingWhileProcessingDoesNotCrash() throws Exception {
        video("clip.mp4", 2, "320x240", true);
        Video_speed_change_Activity a = screen();
        speed(a, "0.5");
        a.finish();
        destroyFinished(false);
        written(Const.ImageCompressionPath, "视频变速-");             // ffmpeg done: its answer would reach the closed screen
        idle(500);
        assertTrue(a.isDestroyed());
    }
}
