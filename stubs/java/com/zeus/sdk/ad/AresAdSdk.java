// Stand-in for the publisher's ad SDK: shows no ads and reaches no ad network. It keeps which ads
// are open, tells its listener of each show and close (the event's message is the ad's scene),
// and reports what it is given through android.util.Log.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.EnumMap;
import java.util.Map;

public class AresAdSdk {
    /** Whether a reward ad can be shown. */
    public enum RewardState {
        NOT_READY, READY;

        public int getValue() {
            return ordinal();
        }
    }

    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    /** The open ads and their scenes. */
    private final Map<AdType, String> open = new EnumMap<>(AdType.class);
    private IAdCallbackListener listener;
    private Activity currentActivity;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        Log.i(TAG, "setAdCallbackListener");
        this.listener = listener;
    }

    public void setCurrentActivity(Activity activity) {
        Log.i(TAG, "setCurrentActivity " + activity.getClass().getSimpleName());
        currentActivity = activity;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "touch " + MotionEvent.actionToString(ev.getAction()));
        return false;
    }

    private void show(AdType type, String scene) {
        Log.i(TAG, "show " + type + " " + scene);
        open.put(type, scene);
        listener.onAdCallback(type, AdCallbackType.SHOW, scene);
    }

    public void showBannerAd(Activity activity, int gravity, String scene) {
        show(AdType.BANNER, scene);
    }

    public void showInterstitialVideoAd(Activity activity, String scene) {
        show(AdType.INTERSTITIAL, scene);
    }

    public void showRewardAd(Activity activity, String scene) {
        show(AdType.REWARD, scene);
    }

    /** Closes the ad of that type if it is open. */
    public void closeAd(AdType type) {
        String scene = open.remove(type);
        Log.i(TAG, "close " + type + " " + scene);
        if (scene != null) {
            listener.onAdCallback(type, AdCallbackType.CLOSE, scene);
        }
    }

    private AdType openFullScreen() {
        return open.containsKey(AdType.INTERSTITIAL) ? AdType.INTERSTITIAL
                : open.containsKey(AdType.REWARD) ? AdType.REWARD : null;
    }

    public RewardState hasRewardAd(Activity activity, String scene) {
        return openFullScreen() == null ? RewardState.READY : RewardState.NOT_READY;
    }

    /** Closes an open full-screen ad and answers true; false when none is open. */
    public boolean onBackPressed() {
        AdType type = openFullScreen();
        Log.i(TAG, "onBackPressed, open: " + type);
        if (type == null) {
            return false;
        }
        closeAd(type);
        return true;
    }
}
