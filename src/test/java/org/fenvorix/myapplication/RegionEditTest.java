package org.fenvorix.myapplication;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.VideoQuyujianjiActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13 区域剪辑: the box over the video, moved and resized by a finger, is the region tv_out crops out. */
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen (1080 x 2340): the video area taller than the 300 px box
public class RegionEditTest extends VideoToolJobs {

    /** A finger put down on the view, moved by dx/dy and lifted. */
    static void drag(View v, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle(0);
    }

    @Test
    public void theMovedAndResizedBoxIsCroppedOut() throws Exception {
        // blue, with a red block at 100,50 of 250 x 200
        File v = video(Const.save_path, "region-in.mp4", 2, "color=c=blue:s=640x480:r=25:d=2,drawbox=x=100:y=50:w=250:h=200:color=red:t=fill");
        WatermarkTest.registerMetadata(v);
        VideoQuyujianjiActivity a = next(choose("区域剪辑", v), VideoQuyujianjiActivity.class);
        a.findViewById(R.id.video).performClick();
        idle(0);
        View box = a.findViewById(R.id.ll_mark);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(300, box.getWidth());
        drag(a.findViewById(R.id.remove), -50, -100); // the corner handle: 250 x 200
        drag(box, 100, 50);                            // the box moved onto the red block
        assertEquals(250, box.getWidth());
        assertEquals(200, box.getHeight());

        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        File out = rename();
        awaitComplete(30000);
        assertEquals(250, width(out));
        assertEquals(200, height(out));
        assertEquals(2.0, duration(out), 0.3);
        for (int[] p : new int[][]{{2, 2}, {247, 2}, {2, 197}, {247, 197}, {125, 100}}) {
            int[] rgb = pixel(out, 0.5, p[0], p[1]);
            assertTrue("red at " + Arrays.toString(p) + ": " + Arrays.toString(rgb), rgb[0] > 150 && rgb[2] < 100);
        }
    }

    @Test
    public void aNameWithASpaceIsCroppedAndADeletedVideoIsReported() throws Exception {
        File v = video(Const.save_path, "region in.mp4", 1, 640, 480);
        WatermarkTest.registerMetadata(v);
        VideoQuyujianjiActivity a = next(choose("区域剪辑", v), VideoQuyujianjiActivity.class);
        a.findViewById(R.id.video).performClick();
        idle(0);
        a.findViewById(R.id.tv_out).performClick();
        idle(0);
        File out = rename();
        awaitComplete(30000);
        assertEquals(300, width(out));                             // the untouched 300 x 300 box

        File gone = video(Const.save_path, "gone.mp4", 1, 320, 240);
        org.fenvorix.myapplication.Activity.ChooseMovieActivity choose = choose("区域剪辑", gone);
        assertTrue(gone.delete());                                 // removed before the screen opens
        next(choose, VideoQuyujianjiActivity.class);
        assertEquals("视频不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
