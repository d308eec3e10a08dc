/*
 * Reports whether the device has an active, connected network through ConnectivityManager,
 * returning false when the service or network info is missing.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    //是否有可用的网络连接
    public static boolean netState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected means a link is up, not that any server can be reached.
        return info != null && info.isConnected();
    }
}
