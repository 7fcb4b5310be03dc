// Stand-in for the buoy manager of Huawei's buoy SDK: draws nothing; it keeps the activity and info
// that it shows and the listeners given to it, hides, and reports each call through android.util.Log.
package com.huawei.appmarket.component.buoycircle.impl.d;

import android.app.Activity;
import android.util.Log;

import com.huawei.appmarket.component.buoycircle.a.a;
import com.huawei.appmarket.component.buoycircle.a.b;
import com.huawei.appmarket.component.buoycircle.a.d;

public class c {
    private static final String TAG = "BuoyManager";
    private static final c INSTANCE = new c();

    public Activity activity;
    public a info;
    public b eventListener;
    public d closeListener;

    public static c a() {
        return INSTANCE;
    }

    public void a(Activity activity, a info) {
        Log.i(TAG, "show " + info);
        this.activity = activity;
        this.info = info;
    }

    public void a(b listener) {
        Log.i(TAG, "event listener registered");
        eventListener = listener;
    }

    public void a(d listener) {
        Log.i(TAG, "close listener registered");
        closeListener = listener;
    }

    public void b() {
        Log.i(TAG, "hide");
        activity = null;
    }
}
