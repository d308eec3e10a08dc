package org.fenvorix.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.fenvorix.myapplication.Activity.MainActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Shared setup of the picture-tool job tests (J20-J24): the 图片工具 tab, pictures made by ffmpeg, the picker's result. */
abstract class PicToolsTest extends AppTest {
    protected MainActivity main;

    /** A logged-in user opens the app's main screen and taps the 图片工具 tab. */
    protected void openPicTab() throws Exception {
        loggedIn("13800000012");
        main = open(MainActivity.class, null);
        idle(300);
        ((View) find(main.getWindow().getDecorView(), "图片工具").getParent()).performClick();
        idle(100);
    }

    /** Taps the view showing the given text in the activity. */
    protected static void tap(Activity a, String text) {
        find(a.getWindow().getDecorView(), text).performClick();
    }

    /** Taps the view with the given id in the latest dialog. */
    protected static void tapInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    protected static View find(View v, String text) {
        View found = search(v, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static View search(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = search(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A w x h PNG in the gallery (DCIM), made by ffmpeg's test pattern (PNG: Robolectric's legacy graphics reads its pixels). */
    protected static File picture(String name, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=" + w + "x" + h,
                "-frames:v", "1", f.getAbsolutePath()).inheritIO().start().waitFor();
        return f;
    }

    private static List<LocalMedia> media(File... files) {
        List<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        return list;
    }

    /**
     * The picker's result as its screen hands it back to a forResult(listener) caller. The user takes a moment on
     * that screen: the picker ignores an open within 800 ms of the last one (DoubleUtils).
     */
    protected static void pick(File... files) throws Exception {
        idle(850);
        PictureSelectionConfig.listener.onResult(media(files));
        idle(100);
    }

    /** The picker's result intent as a forResult(requestCode) caller receives it. */
    protected static Intent pickResult(File... files) {
        return PictureSelector.putIntentResult(media(files));
    }

    /** Width and height of a saved picture. */
    protected static int[] size(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /** Files in a folder whose name starts with the prefix. */
    protected static File[] saved(String dir, String prefix) {
        File[] fs = new File(dir).listFiles((d, n) -> n.startsWith(prefix));
        return fs == null ? new File[0] : fs;
    }
}
