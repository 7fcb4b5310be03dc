// Stand-in for the publisher's platform SDK: it reaches no server. Sign-in signs in a guest,
// billing answers unpaid unless a test's own call says otherwise, switches and consent live in
// the platform's preferences, and each call is reported through android.util.Log.
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class ZeusPlatform {
    /** Outcomes that a test's own call may set for the next pay; without one, pay answers unpaid. */
    public static final int PAID = 1, CANCEL = 2;
    private static final String TAG = "ZeusPlatform";
    private static final String AGREED = "privacy_agreed";
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    private final List<String> permissions = new ArrayList<>();
    private final List<PayOrderInfo> unreceived = new ArrayList<>();
    private Activity activity;
    private long userId;
    private boolean failNextLogin;
    private int nextPay;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    public void addPermission(String permission) {
        Log.i(TAG, "addPermission " + permission);
        permissions.add(permission);
    }

    public void init(Activity activity) {
        Log.i(TAG, "init, requesting " + permissions);
        this.activity = activity;
        if (!permissions.isEmpty()) {
            activity.requestPermissions(permissions.toArray(new String[0]), 1);
            permissions.clear();
        }
    }

    /** A test's own call: the next login fails. */
    public void failNextLogin() {
        failNextLogin = true;
    }

    public void login(Activity activity, OnLoginListener listener) {
        if (failNextLogin) {
            failNextLogin = false;
            Log.i(TAG, "login failed");
            listener.onLoginFailed(-1, "login failed");
            return;
        }
        userId = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        Log.i(TAG, "login guest " + userId);
        listener.onLoginSuccess(new UserInfo(userId));
    }

    /** The signed-in user's id, 0 before sign-in. */
    public long getUserId() {
        return userId;
    }

    /** A test's own call: the next pay answers PAID or CANCEL. */
    public void answerNextPay(int outcome) {
        nextPay = outcome;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        int outcome = nextPay;
        nextPay = 0;
        Log.i(TAG, "pay " + params + ", outcome " + outcome);
        if (outcome == PAID) {
            PayOrderInfo order = new PayOrderInfo(UUID.randomUUID().toString(), params.getProductId());
            unreceived.add(order);
            listener.onPaySuccess(order);
        } else if (outcome == CANCEL) {
            listener.onPayCancel();
        } else {
            listener.onPayFailed(-1, "not paid");
        }
    }

    public void gameReceivePaySuccess(PayOrderInfo order) {
        Log.i(TAG, "gameReceivePaySuccess " + order);
        unreceived.remove(order);
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        Log.i(TAG, "queryPayOrderInfo " + unreceived);
        listener.onQuerySuccess(new ArrayList<>(unreceived));
    }

    public String getChannelName() {
        try {
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("zeus_channel");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("zeus_platform", Activity.MODE_PRIVATE);
    }

    public boolean getSwitchState(String name) {
        return prefs().getBoolean(name, false);
    }

    public boolean isAgreePrivacyPolicy() {
        return prefs().getBoolean(AGREED, false);
    }

    public void showPrivacyPolicy(Activity activity) {
        Log.i(TAG, "showPrivacyPolicy");
        new AlertDialog.Builder(activity).setTitle("Agree to the privacy policy?")
                .setPositiveButton("Agree", (dialog, which) -> {
                    Log.i(TAG, "privacy policy agreed");
                    prefs().edit().putBoolean(AGREED, true).apply();
                })
                .setNegativeButton("Decline", null).show();
    }

    public void showUserProtocolDetail(Activity activity) {
        showDocument(activity, "User agreement");
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        showDocument(activity, "Privacy policy");
    }

    private static void showDocument(Activity activity, String title) {
        Log.i(TAG, "show " + title);
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton("OK", null).show();
    }

    public void leisureGameSubject() {
        Log.i(TAG, "leisure game component opened");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        activity.finish();
    }

    public int getZeusSdkVersion() {
        return 100;
    }

    /** The activity's lifecycle calls, each reported with its arguments. */
    public static class Lifecycle {
        private static void report(String call, Object... args) {
            Log.i(TAG, "Lifecycle." + call + " " + Arrays.deepToString(args));
        }

        public static void onStart() {
            report("onStart");
        }

        public static void onResume() {
            report("onResume");
        }

        public static void onPause() {
            report("onPause");
        }

        public static void onStop() {
            report("onStop");
        }

        public static void onDestroy() {
            report("onDestroy");
        }

        public static void onRestart() {
            report("onRestart");
        }

        public static void onNewIntent(Intent intent) {
            report("onNewIntent", intent);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            report("onActivityResult", requestCode, resultCode, data);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            report("onConfigurationChanged", newConfig);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            report("onRequestPermissionsResult", requestCode, permissions, grantResults);
        }
    }
}
