package com.huawei.hms.support.api.game.a;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.elveza.bubble.MainActivity;
import com.huawei.appmarket.component.buoycircle.impl.d.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BuoyTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final a buoy = a.a();

    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void setsUpShowsFlagsAndHides() {
        buoy.b(activity, "10086", "Bubble", "cp", "com.game");
        assertSame(activity, c.a().activity);
        // sdkVersion is not among the arguments passed, so it comes from a itself.
        assertEquals("appId=10086 appName=Bubble nsp=cp sdkVersion=50000300 package=com.game", c.a().info.toString());
        buoy.a(true);
        assertTrue(buoy.b());
        buoy.d();
        assertNull(c.a().activity);
    }

    @Test
    public void showNeedsALiveActivityAndFourArgumentsReuseTheLastPackage() {
        buoy.b(activity, "1", "A", "n", "com.kept");
        buoy.a(activity, "2", "B", "n");
        buoy.c();
        // A four-argument call keeps the package given by the earlier five-argument call.
        assertEquals("com.kept", c.a().info.packageName);
        activity.finish();
        buoy.b(activity, "3", "C", "n");
        // After finish(), the info still holds appId 2 from the earlier call rather than 3.
        assertEquals("2", c.a().info.appId);
    }

    @Test
    public void listenersReachAnalyticsStoreAndGameUi() {
        buoy.a(activity, "1", "A", "n");
        buoy.c();
        c.a().eventListener.a("click", "info");
        assertEquals("onBuoyEvent click info", last("HiAnalytics"));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hms.game.sp.playerId.k", "P7").commit();
        // The key k is looked up under the prefix hms.game.sp.playerId. in the default
        // preferences.
        assertEquals("P7", c.a().eventListener.a("k"));
        c.a().closeListener.a();
        // The close listener hands null to the GameUi holder.
        assertEquals("holds null", last("GameUi"));
    }
}
