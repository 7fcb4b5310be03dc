// Stand-in for the publisher's analytics SDK: uploads nothing; each event is reported through
// android.util.Log with its name and parameters, so what would be uploaded can be read.
package com.zeus.analytics.api;

import android.util.Log;

import com.zeus.analytics.entity.PropsInfo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ZeusAnalytics {
    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    private static void report(String event, Object params) {
        Log.i("ZeusAnalytics", event + " " + params);
    }

    public void onLevelStart(String levelId, String ab) {
        report("onLevelStart", levelId + " " + ab);
    }

    public void onLevelFinish(String levelId) {
        report("onLevelFinish", levelId);
    }

    public void onLevelFailed(String levelId) {
        report("onLevelFailed", levelId);
    }

    public void onLevelGiveUp(String levelId) {
        report("onLevelGiveUp", levelId);
    }

    public void onUnlockLevel(String level) {
        report("onUnlockLevel", level);
    }

    public void customEvent(String eventName) {
        report("customEvent", eventName);
    }

    public void customEventObject(String eventName, Map<String, Object> params) {
        report("customEventObject", eventName + " " + new TreeMap<>(params));
    }

    public void propsGet(String source, String scene, List<PropsInfo> props) {
        report("propsGet", source + " " + scene + " " + props);
    }

    public void propsConsume(String source, String scene, List<PropsInfo> props) {
        report("propsConsume", source + " " + scene + " " + props);
    }
}
