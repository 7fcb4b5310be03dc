// Stand-in for the buoy SDK's listener told when the game UI closes.
package com.huawei.appmarket.component.buoycircle.a;

public interface d {
    void a();
}
