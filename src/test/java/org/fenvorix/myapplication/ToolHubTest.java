/*
 * Robolectric tests for the tool hub (SettingActivity), opened through MyFilesTest.hubFromHomeTab.
 * The tap helper clicks a hub entry and returns the intent Robolectric recorded, or null when the
 * click started nothing. In the default choosing state, each tool must open ChooseMovieActivity
 * with its name as the "type" extra. switchTo uses the hub's popup to change state, and in the use
 * state the tools act directly on a current file in Const.save_path. A final test denies storage
 * permissions and follows the rationale dialog and the refused system request.
 */
package org.fenvorix.myapplication;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChooseMovieActivity;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Activity.MyMusicActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.fenvorix.myapplication.Activity.SettingActivity;
import org.fenvorix.myapplication.Activity.VideoGifActivity;
import org.fenvorix.myapplication.Activity.VideoRotationActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 the tool hub (工具箱 on the 首页 tab). */
public class ToolHubTest extends AppTest {

    /**
     * Refusals are detected by this returning null, because a refused click starts no activity.
     */
    Intent tap(SettingActivity hub, int entry) {
        hub.findViewById(entry).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    void switchTo(SettingActivity hub, int choice) {
        hub.findViewById(R.id.switching_state).performClick();
        // mPopupWindow is read only after the state button has opened it. Clicking a choice inside
        // it must close it.
        PopupWindow popup = hub.mPopupWindow;
        popup.getContentView().findViewById(choice).performClick();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void toolsOpenTheChooserWithTheirTypesAndTheListsOpen() throws Exception {
        loggedIn("13800000005");
        SettingActivity hub = MyFilesTest.hubFromHomeTab(this).get();
        idle(200);
        // LinkedHashMap keeps insertion order, so the tools are tapped in the listed order. Each
        // is checked for ChooseMovieActivity and its own type string.
        Map<Integer, String> tools = new LinkedHashMap<>();
        tools.put(R.id.Extract_audio, "提取音频");
        tools.put(R.id.Modify_resolution, "视频压缩");
        tools.put(R.id.Video_Gif, "视频转GIF");
        tools.put(R.id.Video_Mosaic, "视频拼接");
        tools.put(R.id.Video_NoSound, "视频去声");
        tools.put(R.id.Video_clip, "视频剪辑");
        tools.put(R.id.Video_rotation, "视频旋转");
        tools.put(R.id.add_music, "添加音乐");
        tools.put(R.id.watermark, "视频水印");
        for (Map.Entry<Integer, String> tool : tools.entrySet()) {
            Intent next = tap(hub, tool.getKey());
            assertEquals(ChooseMovieActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tool.getValue(), next.getStringExtra("type"));
        }
        assertEquals(MyMovieActivity.class.getName(), tap(hub, R.id.my_movie).getComponent().getClassName());
        assertEquals(MyMusicActivity.class.getName(), tap(hub, R.id.my_music).getComponent().getClassName());
        assertEquals(MyPictureActivity.class.getName(), tap(hub, R.id.my_picture).getComponent().getClassName());
    }

    @Test
    public void inTheUseStateToolsRunOnTheCurrentFile() throws Exception {
        loggedIn("13800000005");
        SettingActivity hub = MyFilesTest.hubFromHomeTab(this).get();
        idle(200);
        switchTo(hub, R.id.use);

        // no current file yet: refused with the hint to download one
        assertNull(tap(hub, R.id.Video_rotation));
        assertEquals("视频不存在，请复制抖音链接进行下载~", ShadowToast.getTextOfLatestToast());

        // Creating 示例视频.mp4 in save_path gives the tools a current file. Rotation receives its
        // path as "filePath", while GIF receives it as "url" together with type 1010.
        File current = MyFilesTest.make(Const.save_path, "示例视频.mp4", 0);
        Intent rotate = tap(hub, R.id.Video_rotation);
        assertEquals(VideoRotationActivity.class.getName(), rotate.getComponent().getClassName());
        assertEquals(current.getPath(), rotate.getStringExtra("filePath"));
        Intent gif = tap(hub, R.id.Video_Gif);
        assertEquals(VideoGifActivity.class.getName(), gif.getComponent().getClassName());
        assertEquals(current.getPath(), gif.getStringExtra("url"));
        assertEquals(1010, gif.getIntExtra("type", 0));

        // 视频去声 runs ffmpeg on it and opens 我的视频 with the silent copy
        hub.findViewById(R.id.Video_NoSound).performClick();
        // The loop idles up to 100 rounds of idle(100) until the success toast appears, then
        // checks the result.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("去声成功"); i++) idle(100);
        assertEquals("去声成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyMovieActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Exactly one output whose name starts with 视频去声- must exist, and it must be non-empty.
        File[] silent = new File(Const.save_path).listFiles((d, n) -> n.startsWith("视频去声-"));
        assertEquals(1, silent.length);
        assertTrue(silent[0].length() > 0);

        // back to choosing: the tools open the chooser again
        switchTo(hub, R.id.select);
        assertEquals(ChooseMovieActivity.class.getName(), tap(hub, R.id.Video_rotation).getComponent().getClassName());
    }

    @Test
    public void withoutStoragePermissionItAsksFirst() throws Exception {
        loggedIn("13800000005");
        SettingActivity hub = MyFilesTest.hubFromHomeTab(this).get();
        idle(200);
        // With both storage permissions denied, tapping a tool shows the rationale dialog instead
        // of starting anything.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        assertNull(tap(hub, R.id.Video_Gif));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您需要获取存储权限", shadowOf(ask).getMessage().toString());
        // The positive button triggers a permission request, which Robolectric records;
        // READ_EXTERNAL_STORAGE is expected first.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        String[] asked = shadowOf(hub).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", asked[0]);

        // the user refuses in the system dialog
        hub.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("权限不足！", ShadowToast.getTextOfLatestToast());
        // the system's permission request was all that started: the tapped tool did not open
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(hub).getNextStartedActivity().getAction());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
