/*
 * Tests of FeedbackActivity, opened from the feedback button of the main screen, where a user
 * writes a remark and contacts, attaches up to four pictures and submits. Before each test a user
 * is logged in, ffmpeg writes four 64×64 PNGs into the picture folder and the feedback screen is
 * opened. pick skips the picker's screen by calling the selector's result listener directly. One
 * test instead runs the real WeChat-style picker against MediaStoreStandIn, a content provider
 * registered under the "media" authority. The server records each submission in server.feedback,
 * and the test checks it field by field and compares the uploaded bytes with the originals.
 */
package org.fenvorix.myapplication;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.FeedbackActivity;
import org.fenvorix.myapplication.Activity.ImageShowActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.fenvorix.myapplication.ChatCreditsTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: 意见反馈 on the 首页 tab → FeedbackActivity: remark, contact, pictures, upload, submit. */
public class FeedbackTest extends AppTest {
    /**
     * The logged-in phone number; uploaded picture names must start with it.
     */
    static final String USER = "13800000033";
    FeedbackActivity feedback;
    /**
     * Holds pic1 to pic4 in frame order, filled before each test.
     */
    List<File> pictures = new ArrayList<>();

    @Before
    public void openFeedback() throws Exception {
        loggedIn(USER);
        MainActivity main = open(MainActivity.class, null);
        idle(300);
        // four pictures on the phone
        File dir = new File(Const.PicturePath);
        // ffmpeg must be on the PATH. "-y" overwrites files from earlier runs, "-nostdin" keeps it
        // from reading the console, and the %d pattern numbers the frames from 1, giving pic1.png
        // to pic4.png.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=64x64:rate=1", "-frames:v", "4", new File(dir, "pic%d.png").getPath()).inheritIO().start();
        // A non-zero exit fails the setup before any picture is used.
        assertEquals(0, p.waitFor());
        for (int i = 1; i <= 4; i++) pictures.add(new File(dir, "pic" + i + ".png"));

        main.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        feedback = open(FeedbackActivity.class, intent);
    }

    /** Taps 上传图片 and hands the picker's choice back as PictureSelector does on confirm. */
    void pick(List<File> files) {
        // Any activity whose class name starts with the PictureSelector prefix is accepted, and
        // the failure message shows the actual name.
        tap(feedback.findViewById(R.id.ll_uploadImages));
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        List<LocalMedia> result = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setMimeType("image/png");
            result.add(m);
        }
        // listener is a static field of PictureSelectionConfig, so the result reaches the feedback
        // screen without the picker's screen running.
        PictureSelectionConfig.listener.onResult(result);
    }

    /** The system's media store as the picker queries it: every picture of the test, whatever the columns asked. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric builds sees the list the test assigned
         * before creating it.
         */
        static List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * The picker asks in pages through QUERY_ARG_SQL_LIMIT. A query without a limit is treated
         * as the first page, and any page not ending in " offset 0" gets an empty cursor with the
         * same columns, so paging stops after one page.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // one page holds them all: a later page ("60 offset 60") is empty
            if (!args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, " offset 0").endsWith(" offset 0")) return new MatrixCursor(projection);
            // Selection, arguments and sort order are ignored, so every file in the list is
            // returned.
            return query(uri, projection, null, null, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, and any column this switch does not
            // know is filled with 0.
            MatrixCursor c = new MatrixCursor(projection);
            // Rows run from the last file to the first with _id = index + 1, so pic4 comes first
            // with _id 4, as a newest-first query returns them.
            for (int i = files.size() - 1; i >= 0; i--) {   // _id DESC
                File f = files.get(i);
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case "_id": row[k] = i + 1; break;
                        case "_data": row[k] = f.getPath(); break;
                        case "_display_name": row[k] = f.getName(); break;
                        case "mime_type": row[k] = "image/png"; break;
                        case "_size": row[k] = f.length(); break;
                        case "width": case "height": row[k] = 64; break;
                        case "bucket_id": row[k] = 1; break;
                        case "bucket_display_name": row[k] = "Pictures"; break;
                        default: row[k] = 0;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * The provider only answers queries; the write methods change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The picture rows on screen. */
    List<View> rows() {
        // The list is measured and laid out at 1080×2000 so that its rows exist as children; only
        // rows created by that layout are returned.
        RecyclerView rv = feedback.findViewById(R.id.rv1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /**
     * Replaces the text of the remark, phone and email fields.
     */
    void fill(String remark, String phone, String email) {
        ((EditText) feedback.findViewById(R.id.edit_remark)).setText(remark);
        ((EditText) feedback.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) feedback.findViewById(R.id.edit_email)).setText(email);
    }

    @Test
    public void feedbackWithPictures() throws Exception {
        // Two pictures give two rows, and row 1 shows pictures[1].
        pick(pictures.subList(0, 2));
        assertEquals(2, rows().size());
        // Tapping a row's picture opens ImageShowActivity with that picture's path in "url".
        rows().get(1).findViewById(R.id.pic_image).performClick();
        Intent preview = shadowOf(feedback).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(pictures.get(1).getPath(), preview.getStringExtra("url"));
        ImageShowActivity shown = open(ImageShowActivity.class, preview);
        shown.findViewById(R.id.image).performClick();   // a tap closes the preview
        assertTrue(shown.isFinishing());

        fill("导出的视频没有声音", "13800000033", "a@b.cn");
        tap(feedback.findViewById(R.id.submit));
        // Polls for up to 50 × 100 ms = 5 s until the screen finishes after the upload and submit.
        for (int i = 0; i < 50 && !feedback.isFinishing(); i++) idle(100);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The server keeps submitted fields under its own names: t_remark, t_phone, t_emails,
        // token and t_pics.
        Map<String, String> stored = server.feedback.get(0);
        assertEquals("导出的视频没有声音", stored.get("t_remark"));
        assertEquals("13800000033", stored.get("t_phone"));
        assertEquals("a@b.cn", stored.get("t_emails"));
        assertEquals("t1", stored.get("token"));
        // t_pics holds the uploaded names, separated by commas.
        String[] names = stored.get("t_pics").split(",");
        assertEquals(2, names.length);
        for (int i = 0; i < 2; i++) {   // the uploaded pictures are the picked ones
            // The names end in .jpg, yet the stored bytes equal the original PNG files, so the
            // upload sends each file unchanged.
            assertTrue(names[i], names[i].startsWith(USER) && names[i].endsWith(".jpg"));
            assertArrayEquals(Files.readAllBytes(pictures.get(i).toPath()),
                    Files.readAllBytes(Paths.get("target/server-data/images", names[i])));
        }
    }

    @Test
    public void emptyRemarkAndFifthPictureRefused() throws Exception {
        // All four pictures fill the limit.
        pick(pictures);
        assertEquals(4, rows().size());
        // A fifth add is refused with a toast and starts no picker.
        tap(feedback.findViewById(R.id.ll_uploadImages));
        assertEquals("最多添加4张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        // Deleting row 0 removes one picture and frees a slot.
        rows().get(0).findViewById(R.id.delete).performClick();
        assertEquals(3, rows().size());

        // A remark of only blanks is refused like an empty one, and nothing reaches the server.
        fill("  ", "", "");
        tap(feedback.findViewById(R.id.submit));
        idle(300);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void twoPicturesTickedInThePicker() throws Exception {
        // The files are set before the provider is built under "media", the media store's
        // authority, so the picker's queries reach it.
        MediaStoreStandIn.files = pictures;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        tap(feedback.findViewById(R.id.ll_uploadImages));
        Intent intent = shadowOf(feedback).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), intent.getComponent().getClassName());
        PictureSelectorWeChatStyleActivity picker = open(PictureSelectorWeChatStyleActivity.class, intent);
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // Polls for up to 5 s until the grid holds five items: the camera tile plus four pictures.
        for (int i = 0; i < 50 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 5); i++) idle(100);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);   // the camera tile, then the pictures, newest first
        assertEquals(5, grid.getChildCount());
        // Children 4 and 3 are pic1 and pic2 because the rows arrive newest first.
        tap(grid.getChildAt(4).findViewById(com.luck.picture.lib.R.id.btnCheck));   // pic1
        tap(grid.getChildAt(3).findViewById(com.luck.picture.lib.R.id.btnCheck));   // pic2
        tap(picker.findViewById(com.luck.picture.lib.R.id.picture_right));    // 发送
        // Polls until the feedback list shows the picker's result.
        for (int i = 0; i < 50 && rows().isEmpty(); i++) idle(100);
        assertTrue(picker.isFinishing());
        assertEquals(2, rows().size());
        RecyclerView list = feedback.findViewById(R.id.rv1);
        // The adapter keeps the pictures in the order they were ticked, pic1 then pic2.
        assertEquals(List.of(pictures.get(0).getPath(), pictures.get(1).getPath()), ((FeedbackActivity.MyPicsAdapter) list.getAdapter()).getData());
    }
}
