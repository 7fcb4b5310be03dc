package com.huawei.hms.support.api.game.a;

import android.app.Activity;

import com.huawei.appmarket.component.buoycircle.a.d;
import com.huawei.appmarket.component.buoycircle.impl.d.c;
import com.huawei.hms.support.hianalytics.HiAnalyticsUtil;

/**
 * Singleton that configures, shows and hides the game buoy.
 */
public class a {

    private static a instance;

    private Activity activity;
    private com.huawei.appmarket.component.buoycircle.a.a buoyInfo;

    private boolean shown = false;
    /**
     * Package name used by the four-argument overloads; the five-argument b() overwrites it, so
     * later four-argument calls reuse the last package passed there.
     */
    private String packageName = "com.huawei.appmarket";

    /**
     * Get the singleton instance
     */
    public synchronized static a a() {
        // Lazy creation under the class lock, so concurrent first calls still get one shared
        // instance.
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /**
     * Only a(boolean) changes this flag; nothing else in this class sets it.
     */
    public boolean b() {
        return shown;
    }

    public void a(boolean shown) {
        this.shown = shown;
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
        this.activity = activity;
        buoyInfo = new com.huawei.appmarket.component.buoycircle.a.a.a_2()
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
        a(activity, appId, appName, nsp, packageName);
    }

    /**
     * Show the buoy
     */
    public void c() {
        // Does nothing until setup has stored an activity, or once that activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            c.a().a(activity, buoyInfo);
            // Each call registers new listener instances.
            c.a().a(new EventListener());
            c.a().a(new CloseListener());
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
        this.packageName = pkgName;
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
        b(activity, appId, appName, nsp, packageName);
    }

    /**
     * Hide the buoy
     */
    public void d() {
        c.a().b();
    }

    private class EventListener implements com.huawei.appmarket.component.buoycircle.a.b {
        @Override
        public void a(String event, String info) {
            // HiAnalytics event reports
            HiAnalyticsUtil.getInstance().onBuoyEvent(a.this.activity, event, info);
        }

        @Override
        public String a(String key) {
            // Keys are prefixed, e.g. "abc" is looked up as "hms.game.sp.playerId.abc" through the
            // stored activity.
            return com.huawei.hms.support.api.game.c.c.a().a(a.this.activity, "hms.game.sp.playerId." + key);
        }
    }

    private static class CloseListener implements d {
        @Override
        public void a() {
            com.huawei.hms.support.api.game.ui.a.a.a().c(null);
        }
    }
}
