package org.fenvorix.myapplication;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the stand-in server on the port of the app's server setting, storage granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ServerStandIn server;
    protected Application app;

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
    public void stopServer() {
        server.stop();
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
