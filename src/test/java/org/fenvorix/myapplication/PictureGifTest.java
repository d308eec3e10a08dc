package org.fenvorix.myapplication;

import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: 图片转GIF from the 图片工具 tab: picks, the repeat/delay dialog, AnimatedGifEncoder, or the paywall. */
public class PictureGifTest extends PicToolsTest {

    /** Taps 图片转GIF, picks the pictures and types the loop count and frame time into the dialog. */
    private void gif(String repeat, String ms, File... pics) throws Exception {
        openPicTab();
        tap(main, "图片转GIF");
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pick(pics);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_Repeat)).setText(repeat);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_fps)).setText(ms);
        tapInDialog(R.id.tv_ok);
        idle(50);
    }

    private static File[] gifs() {
        return saved(Const.PicturePath, "图片转GIF");
    }

    /** ffprobe's answer for the GIF: one line per frame with its duration, then the stream's size. */
    private static String probe(File f) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "packet=duration_time:stream=width,height",
                "-of", "csv=p=0", f.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void memberGetsOneFramePerPictureAtTheTypedDelayAndLoopCount() throws Exception {
        long now = System.currentTimeMillis();
        server.members.put("13800000012", new long[]{now - 1000, 30L * 24 * 3600 * 1000});
        // one size: under Robolectric's legacy graphics a scaled bitmap has no pixels for the encoder to read
        File a = picture("a", 160, 120), b = picture("b", 160, 120), c = picture("c", 160, 120);
        gif("2", "200", a, b, c);
        assertTrue("membership read from the server", Const.App_jihuo);
        waitFor(() -> gifs().length == 1 && "成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // three frames of 0.2 s
        assertEquals("0.200000\n0.200000\n0.200000\n160,120", probe(gifs()[0]).replace("\r", ""));
        byte[] bytes = Files.readAllBytes(gifs()[0].toPath());
        int ext = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("NETSCAPE2.0");
        assertEquals(2, (bytes[ext + 13] & 0xff) | (bytes[ext + 14] & 0xff) << 8);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutMembershipTheSaveIsTheAdOrMembershipChoice() throws Exception {
        gif("0", "1000", picture("a", 160, 120), picture("b", 160, 120));
        tapInDialog(R.id.no); // 看广告免费保存: no ad is ever filled
        idle(100);
        assertEquals("请激活会员！", ShadowToast.getTextOfLatestToast());
        assertEquals(BalanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, gifs().length);
    }

    @Test
    public void refusesTextThatIsNotANumberAndKeepsTheDialog() throws Exception {
        gif("x", "1000", picture("a", 160, 120));
        assertEquals("请输入正确的延时时间", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_Repeat)).setText("0");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_fps)).setText("");
        tapInDialog(R.id.tv_ok);
        assertEquals("请输入正确的时间间隔", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapInDialog(R.id.tv_cancle);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, gifs().length);
    }

    @Test
    public void aPictureTheDecoderCannotOpenIsReportedNotACrash() throws Exception {
        server.members.put("13800000012", new long[]{System.currentTimeMillis() - 1000, 30L * 24 * 3600 * 1000});
        File a = picture("a", 160, 120), gone = picture("b", 160, 120);
        gone.delete();   // removed from the gallery after it was picked: the decoder cannot open it
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // and, as on a device, decodes it to null
        gif("0", "100", a, gone);
        waitFor(() -> "图片无法读取".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());   // the progress dialog is closed
        assertEquals(0, gifs().length);
    }

    @Test
    public void leavingWhileTheGifIsMadeStillSavesIt() throws Exception {
        server.members.put("13800000012", new long[]{System.currentTimeMillis() - 1000, 30L * 24 * 3600 * 1000});
        gif("0", "100", picture("a", 1280, 720), picture("b", 1280, 720), picture("c", 1280, 720));
        main.finish();   // the user goes back while the GIF is encoded
        destroyFinished(false);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, gifs().length);
    }
}
