// Stand-in for the store of Huawei's game SDK: reads a string by key from the app's preferences.
package com.huawei.hms.support.api.game.c;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** The value stored under key, null when absent. */
    public String a(Context context, String key) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        Log.i("GameStore", key + " = " + value);
        return value;
    }
}
