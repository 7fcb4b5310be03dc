// Stand-in for the buoy info of Huawei's buoy SDK, with its builder a_2: it keeps the values given.
package com.huawei.appmarket.component.buoycircle.a;

public class a {
    public String appId;
    public String appName;
    public String nsp;
    public String sdkVersion;
    public String packageName;

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " nsp=" + nsp + " sdkVersion=" + sdkVersion
                + " package=" + packageName;
    }

    public static class a_2 {
        private final a info = new a();

        public a_2 a(String appId) {
            info.appId = appId;
            return this;
        }

        public a_2 b(String appName) {
            info.appName = appName;
            return this;
        }

        public a_2 c(String nsp) {
            info.nsp = nsp;
            return this;
        }

        public a_2 d(String sdkVersion) {
            info.sdkVersion = sdkVersion;
            return this;
        }

        public a_2 e(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public a a() {
            return info;
        }
    }
}
