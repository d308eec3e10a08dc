/*
 * Exercises the 图片裁剪 entry of the picture tab: cropOf opens the tab, taps the entry, checks that
 * the picker screen starts, hands it the picked file and returns the uCrop intent that follows.
 * Each test then plays uCrop's part by writing a file itself and sending a result back to the main
 * activity.
 */
package org.fenvorix.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.fenvorix.myapplication.APP.Const;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: 图片裁剪 from the 图片工具 tab: a picked picture through uCrop, the result saved. */
public class PictureCropTest extends PicToolsTest {

    /** Taps 图片裁剪, picks the picture and returns the uCrop screen it starts. */
    private Intent cropOf(File pic) throws Exception {
        openPicTab();
        tap(main, "图片裁剪");
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(pic);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    @Test
    public void pickedPictureCroppedAndSavedUnderPictures() throws Exception {
        Intent crop = cropOf(picture("photo", 320, 240));
        Uri in = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        assertEquals("content", in.getScheme());
        // Dividing the X ratio by the Y ratio with no tolerance requires a square crop frame, for
        // example 1 by 1 or 5 by 5.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File saved = new File(out.getPath());
        // The crop target lies directly inside Const.PicturePath.
        assertEquals(new File(Const.PicturePath).getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        // uCrop writes the 240x240 square it cut, and hands back its address
        Files.copy(picture("square", 240, 240).toPath(), saved.toPath());
        // Delivers RESULT_OK with the output URI to the main activity as uCrop's reply to the crop
        // intent.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals("剪辑成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.exists());
        // Width 240 shows the saved file is the copied square, not the 320-wide source.
        assertEquals(240, size(saved)[0]);
    }

    @Test
    public void cropErrorOrNoOutputTellsItFailed() throws Exception {
        Intent crop = cropOf(picture("photo", 320, 240));
        shadowOf(main).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("bad")));
        assertEquals("剪辑失败~", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next check prove that a second toast was shown.
        ShadowToast.reset();
        // RESULT_OK without an output URI must also count as a failure.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("剪辑失败~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved(Const.PicturePath, "图片裁剪-").length);
    }
}
