/*
 * Writes string values into one private preferences file through the application context, so a
 * caller can store data without holding its own Context.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.content.SharedPreferences;

import org.fenvorix.myapplication.APP.App;

public class SharedPreferenceUtils {

    private static final String NAME = "data";

    private static SharedPreferences getSp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setStringData(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
