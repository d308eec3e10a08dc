/*
 * Tests of the 视频剪辑 editor, SuperVideoCuttingActiity, whose range bar selects a span of the video.
 * drag sends a finger's down, move and up events to a thumb of the bar, given as steps from 0 to
 * 999. cutScreen picks an 8 s video, opens the editor and sets a span from 2 s to 7 s. The keep
 * button (cutting_baoliu) must then write one 5 s file and the delete button (cutting_delete) one
 * 3 s file. Other tests check that a whole or sub-second span is refused and that a failed cut
 * closes its progress dialog without showing success.
 */
package org.fenvorix.myapplication;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.SuperVideoCuttingActiity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14 视频剪辑: the range bar picks a span; keep writes just it, delete writes the rest joined. */
public class CutVideoTest extends VideoToolJobs {

    /** Drags a thumb of the range bar (0..999) from one step to another, as a finger does. */
    static void drag(View bar, int from, int to) {
        // The thumb radius is 10 dp in pixels. The usable track starts one radius inside the left
        // padding and ends one radius inside the right padding.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float start = bar.getPaddingLeft() + radius, len = bar.getWidth() - bar.getPaddingRight() - radius - start;
        // A length of zero or less means the bar has no width yet, and any drag would land on the
        // wrong step.
        assertTrue("bar laid out", len > 0);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Step s maps to start + s·len/999, so 0 lands on the track's start and 999 on its end;
        // with start 40 and len 999, step 250 gives x = 290. The three events share one down time,
        // are spaced 50 ms apart and stay on the bar's vertical centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start + from * len / 999, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, start + to * len / 999, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, start + to * len / 999, y, 0));
        idle(0);
    }

    private SuperVideoCuttingActiity cutScreen(File v) throws Exception {
        ChooseMovieActivity choose = choose("视频剪辑", v);
        SuperVideoCuttingActiity cut = next(choose, SuperVideoCuttingActiity.class);
        View bar = cut.findViewById(R.id.bSeekBar1);
        // 250 of 999 steps of 8 s is about 2.0 s.
        drag(bar, 0, 250);   // 2 s of 8 s
        // The right thumb starts at the end (999); 875 of 999 steps is about 7.0 s, so the span is
        // 7 − 2 = 5 s.
        drag(bar, 999, 875); // 7 s
        assertEquals("00:00:05", ((android.widget.TextView) cut.findViewById(R.id.selected)).getText().toString());
        return cut;
    }

    @Test
    public void keepWritesTheSpanAndDeleteJoinsTheRest() throws Exception {
        // An 8-second 320×240 source in the save folder.
        File v = video(Const.save_path, "cut-in.mp4", 8, 320, 240);

        SuperVideoCuttingActiity cut = cutScreen(v);
        cut.findViewById(R.id.cutting_baoliu).performClick();
        awaitComplete(20000);
        // Exactly one new file must appear next to the source.
        List<File> kept = newOutputs(v);
        assertEquals(1, kept.size());
        // A tolerance of 0.3 s allows for the rounding of the step positions and of the cut.
        assertEquals(5.0, duration(kept.get(0)), 0.3);

        // cutScreen runs again from the chooser, so the delete run starts from a freshly set span.
        cutScreen(v).findViewById(R.id.cutting_delete).performClick();
        awaitComplete(20000);
        // The kept file is excluded so that only the delete run's output is counted.
        List<File> rest = newOutputs(v, kept.get(0));
        assertEquals(1, rest.size());
        assertEquals(3.0, duration(rest.get(0)), 0.3); // 0-2 s and 7-8 s joined
    }

    @Test
    public void tooShortOrWholeSpansAreRefused() throws Exception {
        File v = video(Const.save_path, "cut-in.mp4", 8, 320, 240);
        // With no drag both thumbs sit at the ends, so the whole video is selected.
        SuperVideoCuttingActiity cut = next(choose("视频剪辑", v), SuperVideoCuttingActiity.class);
        // the whole video kept for deletion: nothing would remain
        cut.findViewById(R.id.cutting_delete).performClick();
        assertEquals("操作失败！不可全选", ShadowToast.getTextOfLatestToast());
        // thumbs together: under one second
        drag(cut.findViewById(R.id.bSeekBar1), 999, 0);
        cut.findViewById(R.id.cutting_baoliu).performClick();
        assertEquals("选取时间应大于1秒~~~", ShadowToast.getTextOfLatestToast());
        // After a pause no output has appeared, so neither refusal started a cut.
        idle(300);
        assertEquals(0, newOutputs(v).size());
    }

    @Test
    public void aFailedCutClosesTheProgressAndClaimsNoSuccess() throws Exception {
        File v = video(Const.save_path, "cut-in.mp4", 8, 320, 240);
        SuperVideoCuttingActiity cut = cutScreen(v);
        // With the source gone the cut's steps have no input.
        assertTrue(v.delete()); // removed meanwhile, e.g. from 我的视频: every ffmpeg step fails
        cut.findViewById(R.id.cutting_delete).performClick();
        // Waits up to 20 s for the latest dialog, the progress dialog, to close.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000);
        assertTrue("progress closed", !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // DialogFactory.mDialog staying null means no success dialog was shown.
        assertTrue("no success", org.fenvorix.myapplication.Untils.DialogFactory.mDialog == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出错了 onError："));
    }
}
