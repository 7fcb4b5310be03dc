// Stand-in for the buoy SDK's listener that reports buoy events and looks up stored values.
package com.huawei.appmarket.component.buoycircle.a;

public interface b {
    void a(String event, String info);

    String a(String key);
}
