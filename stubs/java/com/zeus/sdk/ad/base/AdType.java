// Stand-in for the ad SDK's ad types, only those used.
package com.zeus.sdk.ad.base;

public enum AdType {
    BANNER, INTERSTITIAL, REWARD;

    public int getValue() {
        return ordinal();
    }
}
