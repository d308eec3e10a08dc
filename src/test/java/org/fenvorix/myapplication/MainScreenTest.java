/*
 * Tests of MainActivity for a logged-in user whose token the test server knows. They cover the
 * five tabs and their fragments, the app folders and the settings loaded from the server, and the
 * robot button, where a tap opens the chat and a drag only moves it. Further tests cover the
 * membership state of an unpaid user and the switch back to login when the server holds another
 * token. Two tests deny all-files access and check the qxDialog prompt: its path through the
 * system settings, and that it shows again after the screen is destroyed and opened anew.
 */
package org.fenvorix.myapplication;

import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ChatActivity;
import org.fenvorix.myapplication.Activity.LoginActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.dialog.qxDialog;
import org.fenvorix.myapplication.fragm.FragmMe;
import org.fenvorix.myapplication.fragm.FragmentMain;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J4: the main screen: tabs, storage access and folders, server settings, single device, membership, robot. */
public class MainScreenTest extends AppTest {
    static final String PHONE = "13800000004";

    @Before
    public void loggedInUser() {
        loggedIn(PHONE);
        // The server maps the phone to "t1"; a test that puts a different token in its place
        // exercises a login on another device.
        server.tokens.put(PHONE, "t1");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one exactly,
     * or null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void tabsFoldersSettingsAndRobot() throws Exception {
        // Cleared first, so the wait below ends only once the server's settings have been loaded.
        Const.App_fx_text = "";
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> !Const.App_fx_text.isEmpty());
        View root = main.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "浏览下载", "我的文件", "图片工具", "视频工具"}) assertNotNull(tab, withText(root, tab));
        // The 首页 fragment comes first in the fragment manager.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentMain);
        ((View) withText(root, "视频工具").getParent()).performClick();
        idle(100);
        FragmMe me = null;
        // The FragmMe instance is looked up among all fragments rather than by position.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FragmMe) me = (FragmMe) f;
        assertNotNull(me);
        assertTrue(me.isVisible());
        // After the switch the 视频工具 fragment is visible and the first fragment is hidden.
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());

        // All six app folders exist after the main screen opens.
        for (String dir : new String[]{Const.ImageCompressionPath, Const.BgcMusicPath, Const.PicturePath, Const.MusicPath, Const.save_path, Const.agentweb_cache}) {
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(Const.ImageCompressionPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        // These values come from the test server's settings.
        assertEquals("0", Const.appFree);
        assertEquals(server.baseUrl() + "pages/agreement.html", Const.App_agreement);
        assertEquals(server.baseUrl() + "images/share.png", Const.App_fx_image);
        assertEquals("0", Const.App_fx_type);
        // With default access no permission prompt is shown.
        assertNull(ShadowDialog.getLatestDialog());

        View robot = main.findViewById(R.id.robot);
        // A down and an up at the same point 50 ms apart count as a tap and open ChatActivity.
        long t = SystemClock.uptimeMillis();
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidUserGetsNoTrialAndNoLoop() throws Exception {
        // Cleared first, so the wait ends once the server's membership answer has been stored as
        // "0".
        Const.App_isVip = "";
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> "0".equals(Const.App_isVip));
        idle(300);
        // An unpaid user gets no free trial: the activation flag stays false, its times stay empty
        // and no trial toast appears.
        assertFalse(Const.App_jihuo);
        assertEquals("", Const.App_jihuoTimes);
        assertNotEquals("恭喜获得免费会员体验资格", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通会员", ((TextView) main.findViewById(R.id.vip_state)).getText().toString());
        // The server records no membership for the phone.
        assertFalse(server.members.containsKey(PHONE));
    }

    @Test
    public void newerLoginElsewhereSendsBackToLogin() throws Exception {
        // The server now holds a different token for the phone than the one it held at login.
        server.tokens.put(PHONE, "t2");
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("该账号已在别的设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        // The default of true makes the check fail if the "login" key is missing, so it must have
        // been stored as false.
        assertFalse(app.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", true));
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAllFilesAccessAsksForIt() throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies all-files access, so opening the screen shows the prompt.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = open(MainActivity.class, null);
        assertTrue(qxDialog.mDialog.isShowing());
        assertTrue(texts(qxDialog.mDialog.getWindow().getDecorView()).contains("需要您授权同意后才能使用！"));
        qxDialog.mDialog.findViewById(R.id.yes).performClick();
        // The prompt's yes button opens the system's all-files access page for this package
        // through startActivityForResult.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // the user allows it in the system settings and comes back
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result code is RESULT_CANCELED, so closing the prompt and creating the folder must
        // come from checking the access again, not from the result.
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        idle(50);
        assertNull(qxDialog.mDialog);
        assertTrue(new File(Const.save_path).isDirectory());
    }

    @Test
    public void draggedRobotMovesAndKeepsItsSize() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        idle(100);
        View robot = main.findViewById(R.id.robot);
        int width = robot.getWidth(), height = robot.getHeight(), left = robot.getLeft();
        assertTrue(width > 0);
        // dx moves the robot's left edge to the middle of the screen's width.
        int dx = main.getWindow().getDecorView().getWidth() / 2 - left;   // dragged to the middle of the screen
        long t = SystemClock.uptimeMillis();
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move also shifts y by 10, but only the horizontal position is checked.
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 20, 0));
        robot.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 20, 0));
        idle(100);
        // The robot keeps the position it was dragged to and its width and height.
        assertEquals(left + dx, robot.getLeft());
        assertEquals(width, robot.getWidth());
        assertEquals(height, robot.getHeight());
        assertNull(shadowOf(main).getNextStartedActivity());   // a drag opens no chat
    }

    @Test
    public void thePermissionPromptShowsAgainAfterTheSystemDestroyedItsScreen() throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // screen returns the controller so that the test can drive the lifecycle itself.
        org.robolectric.android.controller.ActivityController<MainActivity> first = screen(MainActivity.class, null);
        android.app.Dialog shown = qxDialog.mDialog;
        // e.g. a configuration change: the screen is destroyed and the system removes the windows it leaked
        first.pause().stop().destroy();
        android.view.WindowManagerGlobal.getInstance().closeAll(shown.getWindow().getAttributes().token, null, null);
        open(MainActivity.class, null);
        // The new screen creates its own prompt instead of reusing the one from the destroyed
        // screen.
        assertNotSame(shown, qxDialog.mDialog);
        assertTrue(texts(qxDialog.mDialog.getWindow().getDecorView()).contains("需要您授权同意后才能使用！"));
    }
}
