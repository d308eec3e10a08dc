package org.fenvorix.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.stub.ServerStandIn;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J34: the server advertises a newer app_version: the update prompt, the APK download, the installer. */
public class UpdatePromptTest extends AppTest {
    /**
     * Kept so a test can take the screen through pause, stop and destroy and then build a fresh
     * one.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void newerVersionOnServer() throws Exception {
        // The port is read before stopping so the replacement listens where the app already
        // points; the base class's server field is overwritten with it.
        int port = server.port();
        server.stop();
        server = ServerStandIn.start(port, ServerStandIn.APP_VERSION + 1, Paths.get("target/server-data"));
        downloadServiceRuns();
        loggedIn("13800000034");
        server.tokens.put("13800000034", "t1");
        controller = screen(MainActivity.class, null);
        main = controller.get();
        // Polls up to 100 times at 50 ms each, about 5 s in all, and stops as soon as the prompt
        // exists; if it never appears, the tests fail on their first use of mDialog.
        for (int i = 0; i < 100 && DialogFactory.mDialog == null; i++) idle(50);
    }

    /** The installer intent for the work folder's APK, through the FileProvider. */
    void assertInstaller(Intent install, File apk) {
        // The installer must open the package through a content URI of the app's own provider
        // authority, not a file path, with read permission granted so another app can read it.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("org.fenvorix.myapplication.provider", uri.getAuthority());
        // Only the file name is compared, because the provider maps the folder to a path segment
        // of its own.
        assertTrue(uri.getPath().endsWith(apk.getName()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // By the time the installer is launched the prompt must already be closed and its static
        // reference cleared.
        assertNull(DialogFactory.mDialog);
    }

    @Test
    public void updateDownloadsTheServersPackageAndInstallsIt() throws Exception {
        assertTrue(DialogFactory.mDialog.isShowing());
        String shown = texts(DialogFactory.mDialog.getWindow().getDecorView());
        assertTrue(shown.contains("发现新版本，是否更新？"));
        assertEquals(View.VISIBLE, DialogFactory.mDialog.findViewById(R.id.no).getVisibility());
        DialogFactory.mDialog.findViewById(R.id.yes).performClick();
        // FileDownloader hands its callbacks to the main thread with a short delay: let the clock run
        for (int i = 0; i < 100 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            idle(50);
            // idleFor moves the main looper's clock on by 50 ms so that callbacks posted with a
            // delay become due; the loop ends once a started activity is recorded.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The package lands in the work folder as the app_name string plus ".apk", so an app name
        // X gives X.apk.
        File apk = new File(Const.ImageCompressionPath + app.getString(R.string.app_name) + ".apk");
        assertInstaller(shadowOf(main).getNextStartedActivity(), apk);
        assertArrayEquals(Files.readAllBytes(server.dir.resolve("apk").resolve(ServerStandIn.APK)), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void cancelClosesAndAnEarlierUpdatesApkIsReplacedByTheServers() throws Exception {
        // Cancelling must close the prompt and clear the static reference, so a later screen can
        // show a new one.
        DialogFactory.mDialog.findViewById(R.id.no).performClick();
        assertNull(DialogFactory.mDialog);
        // next start, with the package of an earlier update still in the work folder under the same name
        controller.pause().stop().destroy();
        controller = screen(MainActivity.class, null);
        main = controller.get();
        for (int i = 0; i < 100 && DialogFactory.mDialog == null; i++) idle(50);
        File apk = new File(Const.ImageCompressionPath + app.getString(R.string.app_name) + ".apk");
        // The stale file is written after the new prompt appears and before the confirm, with the
        // same name the download will use.
        Files.write(apk.toPath(), "an earlier update".getBytes());
        DialogFactory.mDialog.findViewById(R.id.yes).performClick();
        for (int i = 0; i < 100 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            idle(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertInstaller(shadowOf(main).getNextStartedActivity(), apk);
        // The old contents must be fully replaced by the server's package, not kept and not
        // appended to.
        assertArrayEquals(Files.readAllBytes(server.dir.resolve("apk").resolve(ServerStandIn.APK)), Files.readAllBytes(apk.toPath()));
        // a forced update (type "2") hides cancel
        DialogFactory.UpdateApkDialog(main, "必须更新", server.baseUrl() + "apk/x.apk", "2");
        assertEquals(View.GONE, DialogFactory.mDialog.findViewById(R.id.no).getVisibility());
    }

    @Test
    public void thePromptShowsAgainAfterTheSystemDestroyedItsScreen() throws Exception {
        // The old dialog is kept so the test can tell whether a new one replaced it.
        android.app.Dialog shown = DialogFactory.mDialog;
        // e.g. a configuration change: the screen is destroyed and the system removes the windows it leaked
        controller.pause().stop().destroy();
        // Closing every window tied to the dead dialog's token does what the system does for
        // windows a destroyed activity leaked.
        android.view.WindowManagerGlobal.getInstance().closeAll(shown.getWindow().getAttributes().token, null, null);
        controller = screen(MainActivity.class, null);
        main = controller.get();
        // Waits until mDialog refers to a different dialog than before, for at most 100 rounds of
        // 50 ms.
        for (int i = 0; i < 100 && DialogFactory.mDialog == shown; i++) idle(50);
        // The static field must not keep pointing at the dialog whose window was removed.
        assertNotSame(shown, DialogFactory.mDialog);
        assertTrue(texts(DialogFactory.mDialog.getWindow().getDecorView()).contains("发现新版本，是否更新？"));
    }
}
