/*
 * Drives PictureCuttingActivity, reached from the 宫格切图 entry of the picture tab. open starts it
 * and waits until its grid list has tiles, since a cut is shown before any pick. cut then waits
 * until both the adapter and the activity's static mlist hold the expected number of tiles, and
 * reads the first tile's size from mlist. choose replaces the shown picture by answering the
 * picker intent with pickResult. The tests cover saving the first cut, a typed rows-by-columns
 * cut, a preset that goes through uCrop, refused input and a save into a missing folder.
 */
package org.fenvorix.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.PictureCuttingActivity;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: 宫格切图 (PictureCuttingActivity) from the 图片工具 tab. */
public class PictureGridCutTest extends PicToolsTest {

    private PictureCuttingActivity open() throws Exception {
        openPicTab();
        tap(main, "宫格切图");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureCuttingActivity.class.getName(), next.getComponent().getClassName());
        PictureCuttingActivity a = open(PictureCuttingActivity.class, next);
        waitFor(() -> tiles(a) > 0, 5000);
        return a;
    }

    private static int tiles(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        return rv.getAdapter().getItemCount();
    }

    /** Waits for a cut to show n tiles and returns the first tile's size. */
    private static int[] cut(Activity a, int n) throws Exception {
        // Checking both counts means mlist is read only once it matches the tiles shown.
        waitFor(() -> tiles(a) == n && PictureCuttingActivity.mlist.size() == n, 5000);
        assertEquals(n, tiles(a));
        Bitmap t = PictureCuttingActivity.mlist.get(0);
        return new int[]{t.getWidth(), t.getHeight()};
    }

    /** Picks a picture through 选择图片 (the picker's result for request 3306). */
    private static void choose(PictureCuttingActivity a, File pic) throws Exception {
        idle(850); // the picker ignores an open within 800 ms of the last one
        tap(a, "选择图片");
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.getComponent().getClassName());
        // Here the picker's result arrives as an activity result, not through the listener that
        // pick uses.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, pickResult(pic));
    }

    @Test
    public void examplePictureCutThreeByThreeAndSavedAsNineTiles() throws Exception {
        PictureCuttingActivity a = open();
        int[] tile = cut(a, 9);
        // Three columns across the view: each tile is ViewWidth / 3 wide, rounded down by integer
        // division.
        assertEquals(PictureCuttingActivity.ViewWidth / 3, tile[0]);
        tap(a, "保存");
        idle(50);
        tapInDialog(R.id.no); // 保存样例
        // The save finishes later, so the test waits for all nine files and the success toast
        // together.
        waitFor(() -> saved(Const.PicturePath, "图片切割-").length == 9 && "保存成功~".equals(ShadowToast.getTextOfLatestToast()), 10000);
        File[] out = saved(Const.PicturePath, "图片切割-");
        assertEquals(9, out.length);
        // Saved tiles keep the size they were shown at.
        assertEquals(tile[0], size(out[0])[0]);
        assertEquals(tile[1], size(out[0])[1]);
    }

    @Test
    public void pickedPictureCutByTypedSizeTileTapSavesOneSaveAllHitsThePaywall() throws Exception {
        PictureCuttingActivity a = open();
        cut(a, 9);
        choose(a, picture("grid", 300, 200));
        cut(a, 1); // shown whole first
        a.findViewById(R.id.SwitchButton).performClick(); // 方块模式 off: cut at once
        assertEquals("已关闭", ((android.widget.TextView) a.findViewById(R.id.open)).getText().toString());
        idle(50);
        ((EditText) a.findViewById(R.id.line)).setText("3");
        ((EditText) a.findViewById(R.id.span)).setText("2");
        // With 3 in line and 2 in span the 300x200 picture becomes 6 tiles.
        tap(a, "切图");
        int[] tile = cut(a, 6);
        // 100x100 tiles, drawn a third of the screen wide
        assertEquals(PictureCuttingActivity.ViewWidth / 3, tile[0]);
        // Tolerance 1 allows for rounding of the scaled tile height.
        assertEquals(tile[0], tile[1], 1);

        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Tapping one tile writes a preview copy of it into Const.ImageCompressionPath.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> saved(Const.ImageCompressionPath, "小清新记账本-图片预览-").length == 1, 5000);
        File one = saved(Const.ImageCompressionPath, "小清新记账本-图片预览-")[0];
        waitFor(() -> size(one)[0] == tile[0], 2000); // written by a worker thread
        assertEquals(tile[0], size(one)[0]);

        idle(50);
        tap(a, "保存");
        idle(50);
        // Choosing R.id.yes opens BalanceActivity and no grid tiles get saved.
        tapInDialog(R.id.yes); // 开通会员
        assertEquals(BalanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, saved(Const.PicturePath, "图片切割-").length);
    }

    @Test
    public void presetInBlockModeCropsToItsRatioThenCuts() throws Exception {
        PictureCuttingActivity a = open();
        cut(a, 9);
        choose(a, picture("grid", 400, 200));
        cut(a, 1);
        idle(50);
        // In block mode the preset does not cut at once; it starts uCrop with a 3 by 2 frame.
        tap(a, "3列2行");
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(3f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(2f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(out.getPath().startsWith(Const.PicturePath));
        // Plays uCrop's part: a 400x200 picture cut to 3:2 is 300x200, so that file is written at
        // the output path.
        Files.copy(picture("grid-cropped", 300, 200).toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals("切割成功~", ShadowToast.getTextOfLatestToast());
        // Three columns by two rows of 300x200 give six 100x100 tiles.
        int[] tile = cut(a, 6);
        assertEquals(tile[0], tile[1], 1); // square tiles
    }

    @Test
    public void refusesWithoutPictureAndSizesOutOfRangeOrNotNumbers() throws Exception {
        PictureCuttingActivity a = open();
        cut(a, 9);
        // Before any picture is chosen, 切图 brings up a dialog, not a toast.
        tap(a, "切图");
        idle(50);
        assertEquals("您需要添加一张图片~", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.content)).getText().toString());
        tapInDialog(R.id.no);
        choose(a, picture("grid", 300, 200));
        cut(a, 1);
        // Rows outside 1 to 10 and a blank field each give their own toast: 11 is too big, 0 too
        // small, and an empty field is no number.
        String[][] cases = {{"11", "2", "请输入小于等于10的数字~~"}, {"0", "2", "请输入大于等于1的数字~~"}, {"", "2", "请输入数字~~"}};
        for (String[] c : cases) {
            idle(50);
            ((EditText) a.findViewById(R.id.line)).setText(c[0]);
            ((EditText) a.findViewById(R.id.span)).setText(c[1]);
            tap(a, "切图");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals cuts: the picked picture stays as one tile.
        assertEquals(1, tiles(a));
    }

    @Test
    public void saveIntoAFolderThatIsGoneClosesTheProgressWithAFailure() throws Exception {
        PictureCuttingActivity a = open();
        cut(a, 9);
        // the user has removed the app's picture folder since the screen opened
        File dir = new File(Const.PicturePath);
        for (File f : dir.listFiles()) f.delete();
        // A directory can only be deleted once it is empty, hence the loop first.
        assertTrue(dir.delete());
        tap(a, "保存");
        idle(50);
        tapInDialog(R.id.no); // 保存样例
        // The failure comes from the save work, so the test waits for its toast.
        waitFor(() -> "保存失败~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("保存失败~", ShadowToast.getTextOfLatestToast());
        // the progress dialog is gone
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
