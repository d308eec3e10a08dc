/*
 * Checks the colour-grading screen reached from the video chooser. Hue, saturation and brightness
 * are typed and applied, and the graded clip in the work folder is measured with an ffmpeg signal
 * statistic. Export saves the result under a typed name, while each invalid entry must give its
 * own toast and write nothing.
 */
package org.fenvorix.myapplication;

import android.widget.EditText;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.Video_color_change_Activity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9 colour: Video_color_change_Activity from the chooser's 视频调色. */
public class VideoColorTest extends VideoToolsBase {

    /**
     * Picks the listed video, follows the chooser's next step to the grading activity and idles
     * 100 ms so the screen settles.
     */
    private Video_color_change_Activity screen() throws Exception {
        Video_color_change_Activity a = follow(pickAndNext("视频调色"), Video_color_change_Activity.class);
        idle(100);
        return a;
    }

    /**
     * Sets all three fields on every call, with blanks allowed, then taps ms4 to apply them, so
     * each call replaces whatever was typed before.
     */
    private static void type(Video_color_change_Activity a, String hue, String saturation, String brightness) throws Exception {
        ((EditText) a.findViewById(R.id.color)).setText(hue);
        ((EditText) a.findViewById(R.id.baohedu)).setText(saturation);
        ((EditText) a.findViewById(R.id.liangdu)).setText(brightness);
        a.findViewById(R.id.ms4).performClick();
        idle(100);
    }

    @Test
    public void saturationZeroTurnsThePictureGreyAndExportWritesIt() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        // A mean saturation above 50 shows the source is clearly coloured, so a grey result later
        // proves the grading had an effect.
        assertTrue(signal(in, "SATAVG") > 50);
        Video_color_change_Activity a = screen();
        type(a, "", "0", "");                                   // only saturation typed: hue=s=0
        // The graded file is looked up in the work folder by its 视频调色- name prefix.
        File graded = written(Const.ImageCompressionPath, "视频调色-");
        // A mean saturation under 2 means almost no colour is left, as saturation 0 should give.
        assertTrue(signal(graded, "SATAVG") < 2);

        a.findViewById(R.id.export).performClick();
        confirmName("grey");
        File saved = new File(Const.save_path, "grey.mp4");
        waitFor(() -> lastDialogTexts().contains("保存成功"), 10000);
        assertTrue(lastDialogTexts(), lastDialogTexts().contains("保存成功"));
        // The saved file must be H.264 and still grey, so export keeps the graded clip rather than
        // the source.
        assertEquals("h264", probe(saved, "stream=codec_name", "v:0"));
        assertTrue(signal(saved, "SATAVG") < 2);
    }

    @Test
    public void emptyNonNumericAndOutOfRangeValuesAreRefused() throws Exception {
        video("clip.mp4", 1, "320x240", false);
        Video_color_change_Activity a = screen();
        // Exporting before any grading is refused with a toast, and no name dialog opens.
        a.findViewById(R.id.export).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
        idle(100);
        // Each case makes exactly one field wrong, in this order: all empty, non-numeric hue, hue
        // 361 just above 360, saturation -11 just below -10, and brightness 10.5 just above 10.
        type(a, "", "", "");
        assertEquals("请输入数值", ShadowToast.getTextOfLatestToast());
        type(a, "red", "", "");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        type(a, "361", "", "");
        assertEquals("请输入0-360之间的数值", ShadowToast.getTextOfLatestToast());
        type(a, "", "-11", "");
        assertEquals("饱和度请输入-10到10之间的数值", ShadowToast.getTextOfLatestToast());
        type(a, "", "", "10.5");
        assertEquals("亮度请输入-10到10之间的数值", ShadowToast.getTextOfLatestToast());
        idle(300);
        // After a further 300 ms, no file with the prefix exists, so none of the refusals started
        // a job.
        assertEquals(0, files(Const.ImageCompressionPath, "视频调色-").size());
    }

    @Test
    public void aNameWithASpaceIsGraded() throws Exception {
        // A source name containing a space must still reach processing and come out grey.
        video("my clip.mp4", 1, "320x240", true);
        type(screen(), "", "0", "");
        assertTrue(signal(written(Const.ImageCompressionPath, "视频调色-"), "SATAVG") < 2);
    }
}
