// Stand-in for the game UI holder of Huawei's game SDK: holds what it is given and reports it.
package com.huawei.hms.support.api.game.ui.a;

import android.util.Log;

public class a {
    private static final a INSTANCE = new a();

    private Object held;

    public static a a() {
        return INSTANCE;
    }

    public void c(Object held) {
        Log.i("GameUi", "holds " + held);
        this.held = held;
    }
}
