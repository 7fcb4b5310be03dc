package com.elveza.bubble;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Keys of a level-end report, shared by two tests; json() numbers them in this order, so
     * lvsign is 1, version 4, relive 18 and rt4 28, as the expected maps show.
     */
    private static final String LEVEL_END = "lvsign,level,day,version,leftStep,useStep,alltime,thinktime,avthinktime,"
            + "avreaction,avRow,variance,skill,tool1,tool2,tool3,tool4,relive,r0,rt0,r1,rt1,r2,rt2,r3,rt3,r4,rt4";
    /**
     * The same object MainActivity gets, since getInstance returns one static instance; the tests
     * use it to set the next login or pay outcome and to pay directly.
     */
    private final ZeusPlatform platform = ZeusPlatform.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume; clearing the log afterwards
        // keeps startup reports out of every expected list.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    static List<String> logs(String tag) {
        // Only the message texts, in the order they were logged; an empty list when nothing used
        // the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Asserts the last message to Unity; ' stands for " in the text. */
    private static void sent(String method, String text) {
        List<String> sent = logs("UnityPlayer");
        assertEquals("SDKRoot " + method + " " + text.replace('\'', '"'), sent.get(sent.size() - 1));
    }

    /** Each key given its place in the list as its value, and each boolean key true. */
    private static String json(String keys, String booleans) throws JSONException {
        JSONObject json = new JSONObject();
        String[] names = keys.split(",");
        for (int i = 0; i < names.length; i++) {
            // Values count from 1 in list order, so json("a,b", "x") gives {"a":1,"b":2,"x":true};
            // booleans are put afterwards, so a key in both lists ends up true.
            json.put(names[i], i + 1);
        }
        for (String key : booleans.split(",")) {
            json.put(key, true);
        }
        return json.toString();
    }

    @Test
    public void startQueuesPermissionAndEveryLifecycleCallReachesPlatform() {
        // The application id the app is built with, which differs from the Java package of the
        // activity.
        assertEquals("com.playbubbleshooter.vfun", activity.getPackageName());
        // Expects exactly this one permission to be asked for during setup; ZeusPlatform.init is
        // where queued permissions are requested, and it empties its queue afterwards.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A one-element array, because the lambda may capture only effectively final locals; it
        // records whether the ad SDK had already logged the touch when the event reached the decor
        // view.
        boolean[] adFirst = new boolean[1];
        activity.getWindow().getDecorView().setOnTouchListener((view, event) ->
                adFirst[0] = logs("AresAdSdk").contains("touch ACTION_DOWN"));
        // Activity.dispatchTouchEvent passes the event down the window to the decor view's
        // listener, so the assertion holds only if MainActivity reports the touch to AresAdSdk
        // before handing the event on.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(adFirst[0]);
        // A copy of the current configuration with only the orientation changed; the expected list
        // shows that the activity gets onConfigurationChanged rather than being recreated.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.newIntent(new Intent()).configurationChange(landscape);
        // The request and result codes are arbitrary; the test checks only that each call is
        // passed on.
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {0});
        // Robolectric's restart() runs onRestart and then onStart, which is why onStart sits
        // between onRestart and onResume in the expected list.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        // Each report reads "Lifecycle.<call> [args]", and cutting off the prefix and everything
        // from the first space leaves the call name: "Lifecycle.onPause []" gives "onPause". Any
        // other ZeusPlatform line logged here would break the cut or the equality.
        assertEquals(Arrays.asList("onNewIntent", "onConfigurationChanged", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onPause", "onStop", "onDestroy"), logs("ZeusPlatform").stream()
                .map(line -> line.substring("Lifecycle.".length(), line.indexOf(' '))).collect(Collectors.toList()));
        // The log was cleared after setup, so this report comes from one of the calls made during
        // the test.
        assertTrue(logs("AresAdSdk").contains("setCurrentActivity MainActivity"));
    }

    @Test
    public void grantedPermissionIsNotQueued() {
        // Granted on the application before the second activity is built, so that activity's setup
        // finds the permission already held and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void initSignsInAndTellsUnity() {
        activity.U3D_Init();
        sent("U3DLog", "Login:Sucess");
        // One-shot: the stub resets the flag when it fails a login, so the login after that
        // succeeds again.
        platform.failNextLogin();
        activity.U3D_Init();
        sent("U3DLog", "Login:fail");
    }

    @Test
    public void platformCallsAnswerFromTheAppAndItsPreferences() {
        activity.U3D_JumpleisureGame();
        // The log was cleared in start(), so this is the only ZeusPlatform line so far.
        assertEquals(Arrays.asList("leisure game component opened"), logs("ZeusPlatform"));
        // The stub reads this from the zeus_channel meta-data in the app's manifest.
        assertEquals("huawei", activity.U3D_getChannelName());
        assertEquals(100, activity.U3D_Other_getSDKVersion());
        activity.U3D_Init();
        // Index 1, because index 0 is the leisure-game line; the guest id is random on each login,
        // so it is compared with the activity's own answer.
        assertEquals("login guest " + activity.U3D_Other_getUserId(), logs("ZeusPlatform").get(1));
        assertEquals(0, activity.U3D_Other_getSwitchState("music"));
        // commit() writes synchronously, so the next read sees true, which the activity reports as
        // 1 rather than as a boolean.
        activity.getSharedPreferences("zeus_platform", 0).edit().putBoolean("music", true).commit();
        assertEquals(1, activity.U3D_Other_getSwitchState("music"));
    }

    @Test
    public void documentsShowTheirTitlesAndConsentIsAskedUntilAgreed() {
        activity.U3D_showUserProtocolDetail();
        // Both documents are plain AlertDialogs titled with the document's name.
        assertEquals("User agreement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        activity.U3D_showPrivacyPolicyDetail();
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        activity.U3D_ShowPrivacy();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener is delivered through the dialog's handler, so idling the main
        // looper lets it store privacy_agreed before the second call.
        shadowOf(Looper.getMainLooper()).idle();
        activity.U3D_ShowPrivacy();
        // Two documents plus one consent dialog: once agreed, U3D_ShowPrivacy shows nothing more.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void payAnswersUnityForEachOutcome() {
        activity.U3D_Pay(600, "coins", "Coins", "A bag");
        // Without answerNextPay, the stub fails the pay with code -1 and "not paid", and the
        // activity passes that on with productId -1.
        sent("PayBack", "{'msg':'not paid','code':'-1','productId':'-1','state':'Failed'}");
        platform.answerNextPay(ZeusPlatform.CANCEL);
        activity.U3D_Pay(600, "coins", "Coins", "A bag");
        sent("PayBack", "{'msg':'0','code':'0','productId':'-1','state':'Cancel'}");
        platform.answerNextPay(ZeusPlatform.PAID);
        activity.U3D_Pay(600, "coins", "Coins", "A bag");
        // productId is the second argument of U3D_Pay.
        sent("PayBack", "{'msg':'0','code':'0','productId':'coins','state':'Sucess'}");
        activity.U3D_queryPayOrderInfo();
        // The paid order went into the stub's unreceived list, so an empty answer means the
        // activity confirmed receipt of it after the PAID callback.
        sent("QueryPayOrderInfoSucess", "{'productIds':[]}");
    }

    @Test
    public void queryListsPaidOrdersNotYetReceived() {
        PayParams params = new PayParams();
        params.setProductId("gems");
        PayOrderInfo[] paid = new PayOrderInfo[1];
        platform.answerNextPay(ZeusPlatform.PAID);
        // Pays through the platform directly, with a listener that confirms nothing, so the order
        // stays unreceived.
        platform.pay(activity, params, new OnPayListener() {
            public void onPaySuccess(PayOrderInfo order) {
                paid[0] = order;
            }

            public void onPayFailed(int errorCode, String errorMsg) {
            }

            public void onPayCancel() {
            }
        });
        activity.U3D_queryPayOrderInfo();
        sent("QueryPayOrderInfoSucess", "{'productIds':['gems']}");
        // remove() matches the very object that pay created and passed to the listener, so the
        // list empties.
        platform.gameReceivePaySuccess(paid[0]);
        activity.U3D_queryPayOrderInfo();
        sent("QueryPayOrderInfoSucess", "{'productIds':[]}");
    }

    @Test
    public void exitGameClosesAnOpenFullScreenAdFirst() {
        // Leaves a full-screen ad open; the first exit call closes it instead of exiting.
        activity.U3D_AD_InterstitialAd("end");
        activity.U3D_ExitGame();
        // adCallbackType 1 is the close report, as for the banner; adType 1 goes with the
        // interstitial call.
        sent("AdCallBackListener", "{'adCallbackType':1,'adType':1,'eventType':'end'}");
        assertFalse(activity.isFinishing());
        activity.U3D_ExitGame();
        // The stub's exitGame finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adEventsReachUnity() {
        activity.U3D_AD_Banner("home");
        // adType follows the call, 0 for the banner and 2 for the reward ad; adCallbackType is 0
        // when an ad is shown and 1 when it is closed.
        sent("AdCallBackListener", "{'adCallbackType':0,'adType':0,'eventType':'home'}");
        activity.U3D_AD_CloseBANNERAD();
        sent("AdCallBackListener", "{'adCallbackType':1,'adType':0,'eventType':'home'}");
        assertEquals(1, activity.U3D_AD_HasRewardAd("shop"));
        activity.U3D_AD_RewardAd("shop");
        sent("AdCallBackListener", "{'adCallbackType':0,'adType':2,'eventType':'shop'}");
        // Once a reward ad has been shown for an event, none is ready for that event.
        assertEquals(0, activity.U3D_AD_HasRewardAd("shop"));
    }

    @Test
    public void levelAndPropsAnalyticsAreReported() throws JSONException {
        activity.U3D_Analy_onLevelStart("3", "B");
        activity.U3D_Analy_onLevelFinish("3");
        activity.U3D_Analy_onLevelFailed("4");
        activity.U3D_Analy_onLevelGiveUp("5");
        // The max level is reported as an unlocked level.
        activity.U3D_Analy_MaxLevel("6");
        activity.U3D_Analy_customEvent("open");
        // The extra boolean key x is dropped, since the expected PropsInfo text holds only the
        // four numbers.
        String props = json("propsId,propsNum,beforeNum,afterNum", "x");
        activity.U3D_Analy_propsGet("shop", "menu", "{\"mlist\":[" + props + "]}");
        activity.U3D_Analy_propsConsume("level", "play", "{\"mlist\":[" + props + "]}");
        assertEquals(Arrays.asList("onLevelStart 3 B", "onLevelFinish 3", "onLevelFailed 4", "onLevelGiveUp 5",
                "onUnlockLevel 6", "customEvent open",
                "propsGet shop menu [{propsId=1, propsNum=2, beforeNum=3, afterNum=4}]",
                "propsConsume level play [{propsId=1, propsNum=2, beforeNum=3, afterNum=4}]"), logs("ZeusAnalytics"));
    }

    @Test
    public void customEventsAreBuiltFromArgumentsAndJson() throws JSONException {
        activity.U3D_Analycustom_OneParmarmStr("e1", "k", "v");
        activity.U3D_Analycustom_OneParmarmInt("e2", "k", 7);
        activity.U3D_Analycustom_twoParmarmStr("e3", "a", "x", "b", "y");
        activity.U3D_Analycustom_GoodsBuy("e4", json("Currency,count,type,Discount,Price", "x"));
        activity.U3D_Analycustom_LevelStart("e5", json("lvsign,level,day,win,fail", "isSp"));
        activity.U3D_Analycustom_LevelEnd("e6", json(LEVEL_END, "isSp,win"));
        activity.U3D_Analycustom_PlayBackData("e7", json("lvsign,level,version,win,fail,data1,data2,data3,data4,"
                + "data5,data6,data7,data8,data9,data10", "isSp,isWin"));
        activity.U3D_Analycustom_PlayerFarLevelResStatistics("e8", json("lvsign,level,day,gold,diamond,mTool1,"
                + "mTool2,mTool3,mTool4,mUpGold,mUpDiamond,mUpTool1,mUpTool2,mUpTool3,mUpTool4,mRateGold,"
                + "mRateDiamond,mRateTool1,mRateTool2,mRateTool3,mRateTool4,mRMBCost,mRMBUp", "isSp"));
        // The stub copies the parameters into a TreeMap, so keys appear sorted. The values 4.0 and
        // 5.0 show that Discount and Price are read as doubles, while the other numbers stay
        // integers. A true win adds gwin=1 and becomes win=1, isWin likewise becomes 1, and isSp
        // stays true. In e8 the leading m is dropped, so mUpGold, tenth in the list, shows as
        // UpGold=10.
        assertEquals(Arrays.asList("e1 {k=v}", "e2 {k=7}", "e3 {a=x, b=y}",
                "e4 {Currency=1, Discount=4.0, Price=5.0, count=2, type=3}",
                "e5 {day=3, fail=5, isSp=true, level=2, lvsign=1, win=4}",
                "e6 {alltime=7.0, avRow=11.0, avreaction=10.0, avthinktime=9.0, day=3, gwin=1, isSp=true, "
                + "leftStep=5, level=2, lvsign=1, r0=19.0, r1=21.0, r2=23.0, r3=25.0, r4=27.0, relive=18, "
                + "rt0=20.0, rt1=22.0, rt2=24.0, rt3=26.0, rt4=28.0, skill=13, thinktime=8.0, tool1=14, "
                + "tool2=15, tool3=16, tool4=17, useStep=6, variance=12.0, version=4, win=1}",
                "e7 {data1=6, data10=15, data2=7, data3=8, data4=9, data5=10, data6=11, data7=12, data8=13, "
                + "data9=14, fail=5, isSp=true, isWin=1, level=2, lvsign=1, version=3, win=4}",
                "e8 {RMBCost=22, RMBUp=23, RateDiamond=17.0, RateGold=16.0, RateTool1=18.0, RateTool2=19.0, "
                + "RateTool3=20.0, RateTool4=21.0, Tool1=6, Tool2=7, Tool3=8, Tool4=9, UpDiamond=11, UpGold=10, "
                + "UpTool1=12, UpTool2=13, UpTool3=14, UpTool4=15, day=3, diamond=5, gold=4, isSp=true, "
                + "level=2, lvsign=1}"), logs("ZeusAnalytics").stream()
                .map(line -> line.substring("customEventObject ".length())).collect(Collectors.toList()));
    }

    @Test
    public void levelEndReportsALossAndBadJsonReportsNothing() throws JSONException {
        // The object has no nested braces, so replacing its one closing brace appends "win":false
        // as its last field.
        activity.U3D_Analycustom_LevelEnd("end", json(LEVEL_END, "isSp").replace("}", ",\"win\":false}"));
        String report = logs("ZeusAnalytics").get(0);
        // A loss is expected to give gfail=1 and win=0 and no gwin key; the report itself is the
        // failure message.
        assertTrue(report, report.contains("gfail=1") && report.contains("win=0") && !report.contains("gwin"));
        // Cleared so the checks below see only what the failing calls log.
        ShadowLog.clear();
        // GoodsBuy missing its other fields, a props entry with no fields and text that isn't JSON
        // each throw JSONException back to the caller.
        assertThrows(JSONException.class, () -> activity.U3D_Analycustom_GoodsBuy("buy", "{\"Currency\":1}"));
        assertThrows(JSONException.class, () -> activity.U3D_Analy_propsGet("a", "b", "{\"mlist\":[{}]}"));
        assertThrows(JSONException.class, () -> activity.U3D_Analycustom_LevelStart("a", "not json"));
        // Nothing is reported for any of them, so each call fails while reading its input, before
        // it reports.
        assertEquals(Arrays.asList(), logs("ZeusAnalytics"));
    }
}
