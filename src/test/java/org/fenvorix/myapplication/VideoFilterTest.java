/*
 * Checks the filter screen reached from the chooser. apply() resets to the original with init,
 * taps one tile and waits for the static VideoFilterActivity.TempPaht to name a new file. Most
 * tiles are judged by PSNR against the source run through a reference ffmpeg filter, the others by
 * noise, frame size or brightness. Save copies the last output under a typed name.
 */
package org.fenvorix.myapplication;

import android.media.MediaMetadataRetriever;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.VideoFilterActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J12 filters: VideoFilterActivity from the chooser's 滤镜. */
public class VideoFilterTest extends VideoToolsBase {

    private VideoFilterActivity screen() throws Exception {
        VideoFilterActivity a = follow(pickAndNext("滤镜"), VideoFilterActivity.class);
        idle(100);
        return a;
    }

    /** Taps the filter tile on the original video and returns its output once played. */
    private static File apply(VideoFilterActivity a, int tile) throws Exception {
        // Resetting first makes each tile filter the original, not the previous tile's output.
        a.findViewById(R.id.init).performClick();
        idle(100);
        // The path before the tap is kept so a change in TempPaht signals the new output.
        String before = VideoFilterActivity.TempPaht;
        a.findViewById(tile).performClick();
        waitFor(() -> !before.equals(VideoFilterActivity.TempPaht), 20000);
        File out = new File(VideoFilterActivity.TempPaht);
        // The new path must differ from the old one and name an existing file.
        assertTrue("tile " + a.getResources().getResourceEntryName(tile) + " gave no video", !out.equals(new File(before)) && out.isFile());
        return out;
    }

    @Test
    public void eachFilterTileFiltersTheVideoAndSaveKeepsIt() throws Exception {
        File in = video("clip.mp4", 1, "320x240", true);
        // the platform's metadata reader, which 开幕效果 asks for the size
        ShadowMediaMetadataRetriever.addMetadata(in.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(in.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        VideoFilterActivity a = screen();
        // the output is much nearer the picture the filter makes than the original picture
        int[] tiles = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9};
        // Reference filters are matched to tiles by index; ll5 and ll7 share the same vignette
        // reference.
        String[] refs = {"fade=in:0:90", "lutyuv=u=128:v=128", "unsharp", "unsharp=7:7:-2:7:7:-2", "vignette=PI/4",
                "boxblur=5:1:cr=0:ar=0", "vignette=PI/4",
                "crop=iw/2:ih:0:0,split[left][tmp];[tmp]hflip[right];[left]pad=iw*2[a];[a][right]overlay=w",
                "hue=H=2*PI*t:s=sin(2*PI*t)+1"};
        for (int i = 0; i < tiles.length; i++) {
            File out = apply(a, tiles[i]);
            // A tile passes only above 38 dB against its reference and at least 8 dB above the
            // plain comparison; filtered 45 with plain 30 passes, while filtered 40 with plain 35
            // fails.
            double filtered = psnr(out, in, refs[i]), plain = psnr(out, in, "null");
            assertTrue("ll" + (i + 1) + ": " + filtered + " vs " + plain + " dB", filtered > 38 && filtered > plain + 8);
        }
        // Noise makes the output differ from the original, so the plain comparison must fall under
        // 40 dB.
        assertTrue("noise", psnr(apply(a, R.id.ll10), in, "null") < 40);
        File shaken = apply(a, R.id.ll11);                       // a moving half-size crop
        // Half of 320x240 is 160x120.
        assertEquals("160,120", probe(shaken, "stream=width,height", "v:0"));
        File curtain = apply(a, R.id.ll12);                       // opens from black
        // A mean luma under 20 shows a dark opening, and the source's mean above 60 shows that
        // darkness comes from the filter.
        assertTrue(signal(curtain, "YAVG") < 20 && signal(in, "YAVG") > 60);

        a.findViewById(R.id.save).performClick();
        confirmName("curtain");
        waitFor(() -> lastDialogTexts().contains("保存成功"), 10000);
        assertTrue(lastDialogTexts(), lastDialogTexts().contains("保存成功"));
        // Equal lengths show the saved file is the last output as it was written.
        assertEquals(curtain.length(), new File(Const.save_path, "curtain.mp4").length());
    }

    @Test
    public void saveIsRefusedUntilFilteredAndAfterReset() throws Exception {
        video("clip.mp4", 1, "320x240", false);
        VideoFilterActivity a = screen();
        a.findViewById(R.id.save).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
        idle(100);
        // A filtered output followed by init leaves nothing to save again.
        apply(a, R.id.ll2);
        a.findViewById(R.id.init).performClick();
        idle(100);
        // Clearing toasts ensures the check below reads a new toast and not the earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.save).performClick();
        assertEquals("视频未处理！", ShadowToast.getTextOfLatestToast());
        assertNull(DialogFactory.mDialog);
    }

    @Test
    public void aVideoNamedWithASpaceIsFiltered() throws Exception {
        File in = video("my clip.mp4", 1, "320x240", false);
        VideoFilterActivity a = screen();
        // The grey tile must also work on a source whose name contains a space.
        assertTrue(psnr(apply(a, R.id.ll2), in, "lutyuv=u=128:v=128") > 38);
    }
}
