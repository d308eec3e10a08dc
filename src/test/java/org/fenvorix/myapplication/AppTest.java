package org.fenvorix.myapplication;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.luck.picture.lib.tools.DoubleUtils;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.dialog.qxDialog;
import org.greenrobot.eventbus.EventBus;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.stub.ServerStandIn;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server on the port of the app's server setting, storage granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ServerStandIn server;
    protected Application app;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's statics outlive a test in the same sandbox: every test starts unpaid
        Const.appFree = "0";
        Const.App_isVip = "0";
        Const.App_jihuo = false;
        Const.uses_number = 0;
        Const.App_jihuoTimes = "";
        // and so do dialogs, sticky events and the click guards of ButterKnife and the picture picker
        DialogFactory.mDialog = null;
        qxDialog.mDialog = null;
        EventBus.getDefault().removeAllStickyEvents();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        server = ServerStandIn.start(port, ServerStandIn.APP_VERSION, Paths.get("target/server-data"));
        MainActivity.CreatFile(); // the app's folders, as at its start
        // the user grants storage and, in the system settings, all-files access
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void stopServer() throws Exception {
        try {
            destroyFinished(true);
            idle(0);
            // FileDownloader's connection is static: the next test's app binds its own
            if (FileDownloadHelper.getAppContext() != null) FileDownloader.getImpl().unBindService();
        } finally {
            server.stop();
        }
    }

    /**
     * FileDownloader as on a device: its service (manifest; its own process there) bound when the app binds to it, and
     * a URL's Chinese name percent-encoded as Android's HttpURLConnection (OkHttp) does; the JVM's sends it raw.
     */
    protected void downloadServiceRuns() throws Exception {
        FileDownloader.setupOnApplicationOnCreate(app).connectionCreator(url -> {
            try {
                return new FileDownloadUrlConnection(new URL(url).toURI().toASCIIString());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        });
        Class<? extends Service> cls = FileDownloadService.SeparateProcessService.class;
        Service service = Robolectric.buildService(cls).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
        // the service, in its own process on a device, took the message flow of this one JVM: the app's side gets it back
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Opens a screen with the intent the app builds (null: the launcher's), as the system does. */
    protected <T extends Activity> ActivityController<T> screen(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c;
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return screen(cls, intent).get();
    }

    /**
     * Screens that called finish() (all: every screen the test opened) are destroyed, as the system would: a screen
     * left alive stays registered on EventBus and would catch a later test's events.
     */
    protected void destroyFinished(boolean all) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = screens.get(i);
            Activity a = c.get();
            if (!a.isDestroyed() && (all || a.isFinishing())) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already paused or stopped
                    if (!a.isDestroyed()) c.destroy();
                }
            }
        }
    }

    /** Lets worker threads and the server answer, running what they post to the main thread. */
    protected static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server or a worker answers) or the time is up. */
    protected static void waitFor(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        do idle(50); while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** The same for at most 5 s. */
    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(done, 5000);
        idle(50);
    }

    /** A user who agreed to the terms and logged in as the given phone. */
    protected void loggedIn(String username) {
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putBoolean("flag", true)
                .putBoolean("login", true).putString("username", username).putString("token", "t1").commit();
    }

    /** The texts a user sees in the view tree, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
