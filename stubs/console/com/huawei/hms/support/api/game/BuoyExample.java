// Does the part of Huawei's game SDK, which calls the buoy class, on a MainActivity that Robolectric
// runs: BuoyExample appId appName nsp package playerKey playerId. It prints each step's result and
// what the stand-ins got.
package com.huawei.hms.support.api.game;

import android.preference.PreferenceManager;

import com.elveza.bubble.MainActivity;
import com.huawei.appmarket.component.buoycircle.impl.d.c;
import com.huawei.hms.support.api.game.a.a;
import com.unity3d.player.Console;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

public class BuoyExample {
    public static void main(String[] args) {
        // The sandbox loads this class anew, so the values pass through a system property.
        System.setProperty("buoy.args", String.join("\n", args));
        Console.run(Steps.class);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Steps {
        @Test
        public void run() {
            String[] v = System.getProperty("buoy.args").split("\n");
            MainActivity activity = Console.start().get();
            a buoy = a.a();
            System.out.println("> set up and show with package " + v[3]);
            buoy.b(activity, v[0], v[1], v[2], v[3]);
            System.out.println("> set up and show again, reusing the package");
            buoy.b(activity, v[0], v[1], v[2]);
            buoy.a(true);
            System.out.println("= shown " + buoy.b());
            System.out.println("> the buoy reports an event");
            c.a().eventListener.a("buoy_click", v[0]);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("hms.game.sp.playerId." + v[4], v[5]).commit();
            System.out.println("= player id " + c.a().eventListener.a(v[4]));
            System.out.println("> the game UI closes");
            c.a().closeListener.a();
            buoy.d();
            buoy.a(false);
            System.out.println("= shown " + buoy.b());
        }
    }
}
