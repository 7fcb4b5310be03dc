// Stand-in for the ad SDK's event types, only those used.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    SHOW, CLOSE;

    public int getValue() {
        return ordinal();
    }
}
