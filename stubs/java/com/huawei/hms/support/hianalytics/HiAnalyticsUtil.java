// Stand-in for Huawei's HiAnalytics: uploads nothing; each buoy event is reported through android.util.Log.
package com.huawei.hms.support.hianalytics;

import android.content.Context;
import android.util.Log;

public class HiAnalyticsUtil {
    private static final HiAnalyticsUtil INSTANCE = new HiAnalyticsUtil();

    public static HiAnalyticsUtil getInstance() {
        return INSTANCE;
    }

    public void onBuoyEvent(Context context, String event, String info) {
        Log.i("HiAnalytics", "onBuoyEvent " + event + " " + info);
    }
}
