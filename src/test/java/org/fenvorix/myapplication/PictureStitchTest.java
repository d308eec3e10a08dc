package org.fenvorix.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.BitmapShowPicActivity;
import org.fenvorix.myapplication.Untils.SimpleItemTouchHelperCallback;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: 横向拼图 / 纵向拼图 from the 图片工具 tab, through the picker, to BitmapShowPicActivity and its save. */
public class PictureStitchTest extends PicToolsTest {

    /** Taps the entry, picks the pictures on the picker's screen and opens the stitching screen it starts. */
    private BitmapShowPicActivity stitch(String entry, File... pics) throws Exception {
        openPicTab();
        tap(main, entry);
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(pics);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BitmapShowPicActivity.class.getName(), next.getComponent().getClassName());
        BitmapShowPicActivity a = open(BitmapShowPicActivity.class, next);
        idle(100);
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** Taps the picture at the position, opening the tools dialog. */
    private static void tapPicture(Activity a, int position) throws Exception {
        list(a).scrollToPosition(position);
        idle(50);
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(50);
    }

    private static File[] stitched(String prefix) {
        return saved(Const.PicturePath, prefix);
    }

    @Test
    public void horizontalTwoPicturesSaveFreeAsOneWideJpeg() throws Exception {
        File a = picture("a", 320, 240), b = picture("b", 240, 240);
        BitmapShowPicActivity act = stitch("横向拼图", a, b);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), act.mlist);
        assertEquals(2, list(act).getAdapter().getItemCount());
        tap(act, "保存");
        waitFor(() -> stitched("横版拼图-").length == 1 && ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("保存成功~~~", ShadowToast.getTextOfLatestToast());
        int[] wh = size(stitched("横版拼图-")[0]);
        // both drawn at the list's height, side by side: widths 4/3 and 1 of it
        assertEquals(list(act).getHeight(), wh[1]);
        assertEquals(wh[1] * 7 / 3.0, wh[0], 3);
    }

    @Test
    public void verticalDragReordersThreeHitThePaywallDeletingOneSavesFree() throws Exception {
        File a = picture("a", 320, 80), b = picture("b", 320, 120), c = picture("c", 320, 40);
        BitmapShowPicActivity act = stitch("纵向拼图", a, b, c);
        RecyclerView rv = list(act);
        // a long-press drag of the last picture to the top, as ItemTouchHelper reports it
        SimpleItemTouchHelperCallback drag = new SimpleItemTouchHelperCallback(act.mAdapter);
        RecyclerView.ViewHolder from = rv.findViewHolderForAdapterPosition(2);
        drag.onMove(rv, from, rv.findViewHolderForAdapterPosition(0));
        drag.clearView(rv, from);
        idle(50);
        assertEquals(Arrays.asList(c.getPath(), a.getPath(), b.getPath()), act.mlist);

        // three pictures, no membership: the choice of ad or membership, and no file
        tap(act, "保存");
        idle(50);
        tapInDialog(R.id.no);
        idle(100);
        assertEquals("请激活会员！", ShadowToast.getTextOfLatestToast());
        assertEquals(BalanceActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        idle(100);
        tap(act, "保存");
        idle(50);
        tapInDialog(R.id.yes);
        assertEquals(BalanceActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, stitched("竖版拼图-").length);

        // the tools dialog deletes the second picture (a); two are free
        tapPicture(act, 1);
        tapInDialog(R.id.sc);
        idle(100);
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), act.mlist);
        tap(act, "保存");
        waitFor(() -> stitched("竖版拼图-").length == 1 && ShadowToast.getTextOfLatestToast().equals("保存成功~~~"), 5000);
        int[] wh = size(stitched("竖版拼图-")[0]);
        // one column at the list's width: heights 1/8 and 3/8 of it
        assertEquals(rv.getWidth(), wh[0]);
        assertEquals(rv.getWidth() / 2.0, wh[1], 2);
    }

    @Test
    public void toolsDialogCropsRotatesInsertsReplacesButKeepsTheLastPicture() throws Exception {
        File a = picture("a", 320, 240), b = picture("b", 180, 240);
        BitmapShowPicActivity act = stitch("横向拼图", a, b);

        // 剪辑: uCrop gets the picture and a target file; its result replaces the picture
        tapPicture(act, 0);
        tapInDialog(R.id.jj);
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(out.getPath().startsWith(Const.ImageCompressionPath));
        Files.copy(picture("cropped", 200, 200).toPath(), new File(out.getPath()).toPath());
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        idle(50);
        assertEquals(Arrays.asList(out.getPath(), b.getPath()), act.mlist);

        // 旋转: a new picture turned a quarter, in the same place
        tapPicture(act, 1);
        tapInDialog(R.id.xz);
        idle(50);
        assertEquals(out.getPath(), act.mlist.get(0));
        assertEquals("[240, 180]", Arrays.toString(size(new File(act.mlist.get(1)))));

        // 插入图片 before the second, 替换图片 of the first, each through the picker
        File d = picture("d", 100, 240), e = picture("e", 120, 240);
        tapPicture(act, 1);
        tapInDialog(R.id.cr);
        pick(d);
        assertEquals(3, act.mlist.size());
        assertEquals(d.getPath(), act.mlist.get(1));
        tapPicture(act, 0);
        tapInDialog(R.id.th);
        pick(e);
        assertEquals(Arrays.asList(e.getPath(), d.getPath()), act.mlist.subList(0, 2));

        // 删除 down to one picture; the last one stays
        tapPicture(act, 0);
        tapInDialog(R.id.sc);
        tapPicture(act, 0);
        tapInDialog(R.id.sc);
        tapPicture(act, 0);
        tapInDialog(R.id.sc);
        assertEquals(1, act.mlist.size());
        assertEquals("至少添加一张图片", ShadowToast.getTextOfLatestToast());
    }
}
