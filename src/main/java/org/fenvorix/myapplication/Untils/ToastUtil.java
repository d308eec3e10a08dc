/*
 * Shows short toasts from any thread. It shows them directly on the main thread and otherwise
 * posts them to a handler bound to the main looper.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.fenvorix.myapplication.APP.App;

public class ToastUtil {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 可在子线程调用，统一切到主线程弹出
     */
    public static void showToast(final Context context, final String msg) {
        // A background thread with no looper gets null here, and that also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //使用 Application 的 Context
    public static void showToast(String msg) {
        showToast(App.getContext(), msg);
    }
}
