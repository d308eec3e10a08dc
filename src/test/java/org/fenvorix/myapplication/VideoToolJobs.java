package org.fenvorix.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 视频工具 jobs: inputs made by ffmpeg, the tool's entry, the rename dialog, ffprobe. */
public abstract class VideoToolJobs extends AppTest {

    /** Opens a screen with the intent the app builds, shown in its window. */
    @Override
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return screen(cls, intent).visible().get();
    }

    /** Runs the main looper's clock until the toast shows (FileDownloader's callbacks come with a short delay). */
    static void awaitToast(String text) {
        for (int i = 0; i < 100 && !text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            idle(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Runs ffmpeg (quiet, overwriting) with the given arguments; fails the test when it fails. */
    static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        assertEquals("ffmpeg " + cmd, 0, p.waitFor());
    }

    /** A test video with a tone: secs long, w x h, in the given folder. */
    static File video(String dir, String name, int secs, int w, int h) throws Exception {
        return video(dir, name, secs, "testsrc=duration=" + secs + ":size=" + w + "x" + h + ":rate=25");
    }

    /** A video of one plain colour with a tone. */
    static File colour(String dir, String name, int secs, int w, int h, String colour) throws Exception {
        return video(dir, name, secs, "color=c=" + colour + ":s=" + w + "x" + h + ":r=25:d=" + secs);
    }

    static File video(String dir, String name, int secs, String source) throws Exception {
        File f = new File(dir, name);
        ffmpeg("-f", "lavfi", "-i", source,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + secs, "-shortest",
                "-c:v", "libx264", "-preset", "ultrafast", "-g", "25", "-pix_fmt", "yuv420p", f.getPath());
        return f;
    }

    /** ffprobe's value of one entry (e.g. "format=duration", "stream=width") of the first stream of the selected kind. */
    static String probe(File f, String select, String entry) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (select != null) cmd.addAll(Arrays.asList("-select_streams", select));
        cmd.addAll(Arrays.asList("-show_entries", entry, "-of", "default=nw=1:nk=1", f.getPath()));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            out = r.readLine();
        }
        p.waitFor();
        return out == null ? "" : out.trim();
    }

    /** The RGB of one pixel of the frame at the given second. */
    static int[] pixel(File f, double at, int x, int y) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(at), "-i", f.getPath(),
                "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "pipe:1").start();
        byte[] b = p.getInputStream().readAllBytes();
        p.waitFor();
        assertEquals("one pixel", 3, b.length);
        return new int[]{b[0] & 0xff, b[1] & 0xff, b[2] & 0xff};
    }

    static double duration(File f) throws Exception {
        return Double.parseDouble(probe(f, null, "format=duration"));
    }

    static int width(File f) throws Exception {
        return Integer.parseInt(probe(f, "v:0", "stream=width"));
    }

    static int height(File f) throws Exception {
        return Integer.parseInt(probe(f, "v:0", "stream=height"));
    }

    /** Files in save_path not in the given list (the outputs of a run). */
    static List<File> newOutputs(File... before) {
        List<File> out = new ArrayList<>();
        File[] files = new File(Const.save_path).listFiles();
        if (files == null) return out;
        for (File f : files) {
            if (f.isFile() && !Arrays.asList(before).contains(f)) out.add(f);
        }
        return out;
    }

    /** Taps a child view of the row at position in a BaseQuickAdapter list. */
    static void tapRow(RecyclerView list, int position, int childId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View child = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getViewByPosition(list, position, childId);
        assertNotNull("row " + position + " child", child);
        child.performClick();
        idle(0);
    }

    static void idle(int ms) {
        try {
            AppTest.idle(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The 视频工具 entry of the given type (FragmMe's intent), the given videos added from the list in
     * this order, then the next button. Returns the choose screen.
     */
    ChooseMovieActivity choose(String type, File... videos) throws Exception {
        destroyFinished(false);
        ChooseMovieActivity a = open(ChooseMovieActivity.class, new Intent(app, ChooseMovieActivity.class).putExtra("type", type));
        waitFor(() -> a.MyChooseMovieAdapter.getData().size() > 0, 3000);
        RecyclerView grid = a.findViewById(R.id.mymusic);
        for (File v : videos) {
            int pos = a.MyChooseMovieAdapter.getData().indexOf(v);
            assertTrue(v + " listed", pos >= 0);
            tapRow(grid, pos, R.id.add);
        }
        a.findViewById(R.id.next).performClick();
        idle(0);
        return a;
    }

    /** The screen the given one started, built with its intent. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("started activity", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        destroyFinished(false);
        return open(cls, i);
    }

    /** Confirms the rename dialog (DialogFactory.RenameDialoug) under the proposed name; returns the output file. */
    static File rename() {
        Dialog d = DialogFactory.mDialog;
        assertNotNull("rename dialog (toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", d);
        assertNotNull("rename dialog", d.findViewById(R.id.confirm_name));
        String name = ((EditText) d.findViewById(R.id.confirm_name)).getText().toString().trim();
        d.findViewById(R.id.down_dialog).performClick();
        idle(0);
        return new File(Const.save_path + name + ".mp4");
    }

    /** Waits for ffmpeg's output to be complete (the completion dialog shown), then taps 继续处理 on it. */
    static void awaitComplete(long maxMs) throws InterruptedException {
        waitFor(() -> DialogFactory.mDialog != null && DialogFactory.mDialog.isShowing(), maxMs);
        assertNotNull("completion dialog", DialogFactory.mDialog);
        DialogFactory.mDialog.findViewById(R.id.no).performClick();
        idle(0);
    }
}
