package com.huawei.hms.support.api.game.a;

import android.app.Activity;

import com.huawei.appmarket.component.buoycircle.a.d;
import com.huawei.appmarket.component.buoycircle.impl.d.c;
import com.huawei.hms.support.hianalytics.HiAnalyticsUtil;

/**
 * Singleton that configures, shows and hides the game buoy.
 */
public class a {

    private static a a_4;

    private Activity c_3;
    private com.huawei.appmarket.component.buoycircle.a.a b;

    private boolean e = false;
    /**
     * Package name used by the four-argument overloads; the five-argument b() overwrites it, so
     * later four-argument calls reuse the last package passed there.
     */
    private String d = "com.huawei.appmarket";

    /**
     * Get the singleton instance
     */
    public synchronized static a a() {
        // Lazy creation under the class lock, so concurrent first calls still get one shared
        // instance.
        if (a_4 == null) {
            a_4 = new a();
        }
        return a_4;
    }

    /**
     * Only a(boolean) changes this flag; nothing else in this class sets it.
     */
    public boolean b() {
        return e;
    }

    public void a(boolean shown) {
        this.e = shown;
    }

    /**
     * Setup the Buoy SDK.
     *
     * @param activity current application activity
     * @param appId
     * @param appName
     * @param nsp
     * @param pkgName
     */
    public void a(Activity activity, String appId,
                  String appName, String nsp,
                  String pkgName) {
        this.c_3 = activity;
        b = new com.huawei.appmarket.component.buoycircle.a.a.a_2()
            .a(appId).c(nsp).b(appName).e(pkgName).d(String.valueOf(50000300)).a();
    }

    /**
     * Setup the Buoy SDK.
     *
     * @param activity current application activity
     * @param appId
     * @param appName
     * @param nsp
     */
    public void a(Activity activity, String appId,
                  String appName, String nsp) {
        a(activity, appId, appName, nsp, d);
    }

    /**
     * Show the buoy
     */
    public void c() {
        // Does nothing until setup has stored an activity, or once that activity is finishing.
        if (c_3 != null && !c_3.isFinishing()) {
            c.a().a(c_3, b);
            // Each call registers new listener instances.
            c.a().a(new a_2());
            c.a().a(new b());
        }
    }

    /**
     * Setup the Buoy SDK and show the buoy.
     *
     * @param activity current application activity
     * @param appId
     * @param appName
     * @param nsp
     * @param pkgName
     */
    public void b(Activity activity, String appId,
                  String appName, String nsp,
                  String pkgName) {
        // Stored before setup so that later four-argument calls keep this package.
        this.d = pkgName;
        a(activity, appId, appName, nsp, pkgName);
        c();
    }

    /**
     * Setup the Buoy SDK and show the buoy.
     *
     * @param activity current application activity
     * @param appId
     * @param appName
     * @param nsp
     */
    public void b(Activity activity, String appId,
                  String appName, String nsp) {
        b(activity, appId, appName, nsp, d);
    }

    /**
     * Hide the buoy
     */
    public void d() {
        c.a().b();
    }

    private class a_2 implements com.huawei.appmarket.component.buoycircle.a.b {
        @Override
        public void a(String event, String info) {
            // HiAnalytics event reports
            HiAnalyticsUtil.getInstance().onBuoyEvent(a.this.c_3, event, info);
        }

        @Override
        public String a(String key) {
            // Keys are prefixed, e.g. "abc" is looked up as "hms.game.sp.playerId.abc" through the
            // stored activity.
            return com.huawei.hms.support.api.game.c.c.a().a(a.this.c_3, "hms.game.sp.playerId." + key);
        }
    }

    private static class b implements d {
        @Override
        public void a() {
            com.huawei.hms.support.api.game.ui.a.a.a().c(null);
        }
    }
}
