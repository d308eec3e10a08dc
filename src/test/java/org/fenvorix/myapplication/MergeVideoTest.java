/*
 * Exercises the video merge tools against real FFmpeg output. Each test makes short clips under
 * Const.save_path, picks them in ChooseMovieActivity by tool name, answers the name dialog, waits
 * for the job and then measures the written file. Concatenation and picture-in-picture run
 * straight from the choose screen. Side-by-side, stacked and grid merges go through
 * ShowPinjieMovieActivity via mergeOnShowScreen. The size checks show that the tiles come out at
 * 360x480 whichever order the 320x240 clip is picked in.
 */
package org.fenvorix.myapplication;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.ShowPinjieMovieActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15 merge: 视频拼接, 横向拼接, 纵向拼接, 四宫格 (through ShowPinjieMovieActivity) and 画中画. */
public class MergeVideoTest extends VideoToolJobs {

    /** The choose screen's next leads to ShowPinjieMovieActivity; its next asks the name and FFmpeg merges. */
    private File mergeOnShowScreen(String type, File... videos) throws Exception {
        ChooseMovieActivity choose = choose(type, videos);
        ShowPinjieMovieActivity show = next(choose, ShowPinjieMovieActivity.class);
        show.findViewById(R.id.next).performClick();
        // The output path comes from the name dialog, which opens only after the show screen's
        // next button is clicked.
        File out = rename();
        awaitComplete(30000);
        assertTrue(out + " written", out.isFile());
        // Returning to the tools lets one test call this helper several times in a row.
        show.findViewById(R.id.back).performClick(); // back to the tools
        return out;
    }

    @Test
    public void concatLastsTheSumOfItsParts() throws Exception {
        File a = video(Const.save_path, "a.mp4", 2, 320, 240);
        File b = video(Const.save_path, "b.mp4", 3, 320, 240);
        choose("视频拼接", a, b);
        File out = rename();
        awaitComplete(20000);
        // A 2 s clip followed by a 3 s clip must give about 5 s, within 0.3 s.
        assertEquals(5.0, duration(out), 0.3);
    }

    @Test
    public void sideBySideDoublesTheWidthAndStackedTheHeight() throws Exception {
        File a = video(Const.save_path, "a.mp4", 1, 360, 480);
        File b = video(Const.save_path, "b.mp4", 1, 320, 240); // another size: scaled to 360x480 first
        File side = mergeOnShowScreen("横向拼接", a, b);
        // Two 360x480 tiles side by side give a width of 2×360 = 720, with the height staying at
        // 480.
        assertEquals(720, width(side));
        assertEquals(480, height(side));

        File c = video(Const.save_path, "c.mp4", 1, 360, 480);
        File stacked = mergeOnShowScreen("纵向拼接", a, c);
        assertEquals(360, width(stacked));
        // Stacking doubles the height instead: 2×480 = 960, with the width staying at 360.
        assertEquals(960, height(stacked));
    }

    @Test
    public void gridTakesFourAndPictureInPictureOverlaysTheSecond() throws Exception {
        File[] four = new File[4];
        for (int i = 0; i < 4; i++) four[i] = video(Const.save_path, "g" + i + ".mp4", 1, 360, 480);
        File grid = mergeOnShowScreen("四宫格", four);
        // Four tiles in a 2×2 grid give 2×360 = 720 by 2×480 = 960.
        assertEquals(720, width(grid));
        assertEquals(960, height(grid));

        // A solid red main clip and a solid blue second clip let the overlay's position be read
        // from pixel colours.
        File main = colour(Const.save_path, "main.mp4", 1, 300, 240, "red");
        File small = colour(Const.save_path, "small.mp4", 1, 300, 240, "blue");
        choose("画中画", main, small);
        File pip = rename();
        awaitComplete(20000);
        assertEquals(300, width(pip));
        // Samples one point near the bottom-right (290,230 of 300x240) and one near the top-left
        // (10,10). The corner must be mostly blue and the top mostly red, which places the second
        // clip small in the bottom-right over the first.
        int[] corner = pixel(pip, 0.5, 290, 230), top = pixel(pip, 0.5, 10, 10);
        assertTrue("blue overlay bottom right " + java.util.Arrays.toString(corner), corner[2] > 150 && corner[0] < 100);
        assertTrue("red main top left " + java.util.Arrays.toString(top), top[0] > 150 && top[2] < 100);
    }

    @Test
    public void oneVideoIsNotMerged() throws Exception {
        File a = video(Const.save_path, "a.mp4", 1, 320, 240);
        choose("视频拼接", a);
        // Both tools refuse a single pick with the same toast, and no name dialog is answered.
        assertEquals("至少添加两个视频文件~~~", ShadowToast.getTextOfLatestToast());
        choose("画中画", a);
        assertEquals("至少添加两个视频文件~~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstClipOfAnotherSizeIsScaledToo() throws Exception {
        File small = video(Const.save_path, "s.mp4", 1, 320, 240);
        File a = video(Const.save_path, "a.mp4", 1, 360, 480);
        // Here the 320x240 clip comes first, yet the tiles are still 360x480, so the output size
        // does not simply follow the first pick.
        File side = mergeOnShowScreen("横向拼接", small, a);
        assertEquals(720, width(side));
        assertEquals(480, height(side));
        File stacked = mergeOnShowScreen("纵向拼接", small, a);
        assertEquals(960, height(stacked));
        File grid = mergeOnShowScreen("四宫格", small, a, video(Const.save_path, "b.mp4", 1, 360, 480),
                video(Const.save_path, "c.mp4", 1, 360, 480));
        assertEquals(720, width(grid));
        assertEquals(960, height(grid));
    }
}
