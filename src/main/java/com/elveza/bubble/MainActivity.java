/*
 * Connects the Unity game running in this activity to ZeusPlatform (login, pay, privacy, switches,
 * exit), AresAdSdk (banner, interstitial and reward ads) and ZeusAnalytics (level, custom and
 * props events). The public U3D_ methods take plain strings and numbers, and the analytics ones
 * parse JSON text into maps or PropsInfo lists before forwarding them. Results come back
 * asynchronously through the listener fields, which build JSON and pass it to
 * UnityPlayer.UnitySendMessage on the "SDKRoot" object under the method names U3DLog, PayBack,
 * QueryPayOrderInfoSucess and AdCallBackListener. onCreate initialises ZeusPlatform and registers
 * the ad listener. Each lifecycle override forwards its callback to ZeusPlatform.Lifecycle.
 */
package com.elveza.bubble;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends UnityPlayerActivity {



    //游戏初始化
    public void U3D_Init() {
        // The result arrives in mOnLoginListener, which sends Unity only a fixed success or
        // failure string and does not pass on the UserInfo. It relies on ZeusPlatform.init having
        // already run in onCreate.
        ZeusPlatform.getInstance().login(this, mOnLoginListener);
    }

    //打开休闲游戏组件
    public void U3D_JumpleisureGame()
    {
        ZeusPlatform.getInstance().leisureGameSubject();
    }



    //获取当前渠道
    public String U3D_getChannelName() {
        return ZeusPlatform.getInstance().getChannelName();

    }

    public void U3D_showUserProtocolDetail() {
        ZeusPlatform.getInstance().showUserProtocolDetail(this);
    }

    public void U3D_showPrivacyPolicyDetail() {
        ZeusPlatform.getInstance().showPrivacyPolicyDetail(this);
    }

    //未同意隐私政策时显示隐私政策
    public void U3D_ShowPrivacy() {
        // Because of this guard, calls made after the user has agreed do nothing, so Unity can
        // call this on every start.
        if (!ZeusPlatform.getInstance().isAgreePrivacyPolicy()) {
            ZeusPlatform.getInstance().showPrivacyPolicy(this);
        }
    }

    /**
     * 支付
     *
     * @param price       购买商品价格
     * @param productId   游戏的商品Id
     * @param productName 购买商品名称
     * @param productDesc 购买商品描述
     */
    public void U3D_Pay(final int price, final String productId, final String productName, final String productDesc) {
        // The price int is passed through unchanged. The outcome is reported later by
        // mOnPayListener as a PayBack message, not by this method.
        PayParams payParams = new PayParams();
        payParams.setPrice(price);
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        ZeusPlatform.getInstance().pay(this, payParams, mOnPayListener);
    }

    /**
     * 查询所有未处理订单
     */
    public void U3D_queryPayOrderInfo() {
        // Only product ids reach Unity. onQueryFailed has an empty body, so on failure Unity
        // receives no message at all.
        ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                JSONObject json = new JSONObject();
                // The array is sized to the list. For example, two orders with ids A and B give
                // {"productIds":["A","B"]}, and an empty list gives an empty array.
                String[] ids = new String[list.size()];
                try {
                    for (int i = 0; i < list.size(); i++) {
                        ids[i] = list.get(i).getProductId();
                    }
                    json.put("productIds", ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The method name, including its spelling, must match the receiver on the Unity
                // side exactly, or the message is dropped.
                UnityPlayer.UnitySendMessage("SDKRoot", "QueryPayOrderInfoSucess", json.toString());


            }

            @Override
            public void onQueryFailed(int errCode, String errMsg) {

            }

        });
    }


    /**
     * 获取SDK版本号
     */
    public int U3D_Other_getSDKVersion() {
        return ZeusPlatform.getInstance().getZeusSdkVersion();
    }

    /**
     * 获取登录用户ID
     */
    public String U3D_Other_getUserId() {
        // String.valueOf turns whatever getUserId returns into text, so the Unity side always gets
        // a String.
        return String.valueOf(ZeusPlatform.getInstance().getUserId());
    }

    //获取全局配置开关
    public int U3D_Other_getSwitchState ( String switchName) {
        // Unity receives an int rather than a boolean. For example, a switch that is on returns 1
        // and one that is off returns 0.
        return  ZeusPlatform.getInstance().getSwitchState(switchName)  ?  1 :0;
    }

    /**
     * 退出游戏
     * 可在退出游戏时调用
     */
    public void U3D_ExitGame() {

        // exitGame runs only when AresAdSdk.onBackPressed returns false. When it returns true,
        // this call does not exit.
        if (!AresAdSdk.getInstance().onBackPressed()) {
            ZeusPlatform.getInstance().exitGame();
        }
    }

    /**
     * Assigned when the activity object is built, so it exists before U3D_Init can pass it to
     * login.
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {

        @Override
        public void onLoginSuccess(final UserInfo userInfo) {
            UnityPlayer.UnitySendMessage("SDKRoot", "U3DLog", "Login:Sucess");
        }

        @Override
        public void onLoginFailed(int errorCode, final String errorMsg) {
            UnityPlayer.UnitySendMessage("SDKRoot", "U3DLog", "Login:fail");

        }
    };

    /**
     * Every path sends PayBack with the same four keys: productId, state, code and msg. Failure
     * and cancel set productId to "-1", so Unity must read state to tell them apart.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {

        @Override
        public void onPaySuccess(final PayOrderInfo payOrderInfo) {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", payOrderInfo.getProductId());
                json.put("state", "Sucess");
                json.put("code", "0");
                json.put("msg", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unity is notified before gameReceivePaySuccess reports the order back to the
            // platform, so the Unity handler runs first.
            UnityPlayer.UnitySendMessage("SDKRoot", "PayBack", json.toString());
            //通知Zeus平台支付结果
            ZeusPlatform.getInstance().gameReceivePaySuccess(payOrderInfo);
        }

        @Override
        public void onPayFailed(int errorCode, final String errorMsg) {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", "-1");
                json.put("state", "Failed");
                // The code is sent as text. For example, errorCode 3 becomes "code":"3", matching
                // the string "0" used on the other paths.
                json.put("code", String.valueOf(errorCode));
                json.put("msg", errorMsg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("SDKRoot", "PayBack", json.toString());

        }

        @Override
        public void onPayCancel() {
            JSONObject json = new JSONObject();
            try {
                json.put("productId", "-1");
                json.put("state", "Cancel");
                json.put("code", "0");
                json.put("msg", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("SDKRoot", "PayBack", json.toString());

        }
    };


    //开启Banner广告
    public void U3D_AD_Banner(String sceneNum) {
        // Gravity.BOTTOM anchors the banner to the bottom of the screen, and sceneNum is forwarded
        // as given.
        AresAdSdk.getInstance().showBannerAd(this, Gravity.BOTTOM, sceneNum);
    }

    //关闭Banner广告
    public void U3D_AD_CloseBANNERAD() {

        // Closing works by ad type alone, so no scene id is needed.
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    //开启插页广告
    public void U3D_AD_InterstitialAd(String sceneNum) {
        AresAdSdk.getInstance().showInterstitialVideoAd(this, sceneNum);


    }

    public int U3D_AD_HasRewardAd(String sceneNum) {

        // The ad SDK's answer is returned to Unity as its int value from getValue().
        return AresAdSdk.getInstance().hasRewardAd(this, sceneNum).getValue()
                ;
    }

    //开启广告
    public void U3D_AD_RewardAd(String sceneNum) {
        AresAdSdk.getInstance().showRewardAd(this, sceneNum);

    }

    /**
     * Registered in onCreate. Each ad event becomes JSON holding the int values of adType and
     * adCallbackType, with the SDK message stored under the key eventType.
     */
    private IAdCallbackListener mAdCallbackListener = new IAdCallbackListener() {
        @Override
        public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String message) {

            JSONObject json = new JSONObject();
            try {
                json.put("adType", adType.getValue());
                json.put("adCallbackType", adCallbackType.getValue());
                json.put("eventType", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("SDKRoot", "AdCallBackListener", json.toString());

        }
    };

    public void U3D_Analy_onLevelStart(String lvid, String ab) {
        ZeusAnalytics.getInstance().onLevelStart(lvid, ab);
    }


    public void U3D_Analy_onLevelFinish(String levelId) {
        ZeusAnalytics.getInstance().onLevelFinish(levelId);
    }

    public void U3D_Analy_onLevelFailed(String levelId) {
        ZeusAnalytics.getInstance().onLevelFailed(levelId);
    }

    public void U3D_Analy_onLevelGiveUp(String levelId) {
        ZeusAnalytics.getInstance().onLevelGiveUp(levelId);
    }

    /**
     * Reports the level as unlocked through onUnlockLevel.
     */
    public void U3D_Analy_MaxLevel(String level) {
        ZeusAnalytics.getInstance().onUnlockLevel(level);
    }

    public void U3D_Analy_customEvent(String eventName) {
        ZeusAnalytics.getInstance().customEvent(eventName);
    }

    public void U3D_Analycustom_OneParmarmStr(String eventname, String param, String value) throws org.json.JSONException{
        Map<String, Object> map = new HashMap<>();
        // The event carries a single entry. For example, ("shop","item","sword") sends {item:
        // "sword"} under the event "shop".
        map.put(param, value);
        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }

    public void U3D_Analycustom_OneParmarmInt(String eventname, String param, int value) throws org.json.JSONException{
        Map<String, Object> map = new HashMap<>();
        // The int is autoboxed to an Integer, so the event carries a number rather than text.
        map.put(param, value);
        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }

    public void U3D_Analycustom_twoParmarmStr(String eventname, String param1, String value1,String param2, String value2) throws org.json.JSONException{
        Map<String, Object> map = new HashMap<>();
        map.put(param1, value1);
        // These go into a HashMap, so if param1 equals param2, value2 overwrites value1 and the
        // event carries one key.
        map.put(param2, value2);
        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }


    public void U3D_Analycustom_GoodsBuy(String eventname, String param) throws org.json.JSONException{
        // Expects JSON text such as
        // {"Currency":1,"count":2,"type":"gold","Discount":0.5,"Price":6}. If a key is missing or
        // has the wrong type, the get call throws JSONException to the caller before any event is
        // sent.
        org.json.JSONObject   json = new org.json.JSONObject(param);
        Map<String, Object> map = new HashMap<>();

        map.put("Currency", json.getInt("Currency"));
        map.put("count", json.getInt("count"));
        map.put("type",  json.getString("type"));
        map.put("Discount", json.getDouble("Discount"));
        map.put("Price", json.getDouble("Price"));

        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }


    public void U3D_Analycustom_LevelStart(String eventname, String param) throws org.json.JSONException{
        org.json.JSONObject   json = new org.json.JSONObject(param);
        Map<String, Object> map = new HashMap<>();

        map.put("lvsign", json.getString("lvsign"));
        map.put("level", json.getInt("level"));
        // isSp is read as a boolean but sent as the text "true" or "false".
        map.put("isSp",String.valueOf(json.getBoolean("isSp")));
        map.put("day", json.getInt("day"));
        map.put("win", json.getInt("win"));
        map.put("fail",json.getInt("fail"));

        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }

    public void U3D_Analycustom_LevelEnd(String eventname, String param) throws org.json.JSONException{
        org.json.JSONObject   json = new org.json.JSONObject(param);

        Map<String, Object> map = new HashMap<>();
        map.put("lvsign", json.getString("lvsign"));
        map.put("level", json.getInt("level"));
        map.put("isSp",String.valueOf(json.getBoolean("isSp")));
        map.put("day", json.getInt("day"));
        // The win flag becomes two keys. false gives gfail=1 and win=0 with no gwin key, while
        // true gives gwin=1 and win=1 with no gfail key.
        if(!json.getBoolean("win"))
        {
            map.put("gfail",1);
            map.put("win", 0);
        }
        else{
            map.put("gwin", 1);
            map.put("win", 1);
        }
        // Every key from here down is required. Missing any one of them throws before
        // customEventObject, so the whole event is lost.
        map.put("version", json.getString("version"));
        map.put("leftStep", json.getInt("leftStep"));
        map.put("useStep",json.getInt("useStep"));
        map.put("alltime", json.getDouble("alltime"));
        map.put("thinktime", json.getDouble("thinktime"));
        map.put("avthinktime",json.getDouble("avthinktime"));
        map.put("avreaction",json.getDouble("avreaction"));
        map.put("avRow",json.getDouble("avRow"));
        map.put("variance",json.getDouble("variance"));
        map.put("skill", json.getInt("skill"));
        map.put("tool1",json.getInt("tool1"));
        map.put("tool2",json.getInt("tool2"));
        map.put("tool3",json.getInt("tool3"));
        map.put("tool4",json.getInt("tool4"));
        map.put("relive",json.getInt("relive"));
        map.put("r0",json.getDouble("r0"));
        map.put("rt0", json.getDouble("rt0"));
        map.put("r1",json.getDouble("r1"));
        map.put("rt1",json.getDouble("rt1"));
        map.put("r2",json.getDouble("r2"));
        map.put("rt2",json.getDouble("rt2"));
        map.put("r3",json.getDouble("r3"));
        map.put("rt3",json.getDouble("rt3"));
        map.put("r4",json.getDouble("r4"));
        map.put("rt4",json.getDouble("rt4"));





        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }




    public void U3D_Analycustom_PlayBackData(String eventname, String param) throws org.json.JSONException{
        org.json.JSONObject   json = new org.json.JSONObject(param);


        Map<String, Object> map = new HashMap<>();
        map.put("lvsign", json.getString("lvsign"));
        map.put("level", json.getInt("level"));
        map.put("isSp",String.valueOf(json.getBoolean("isSp")));
        // Unlike isSp, isWin is sent as the int 1 or 0. For example, "isWin":true gives isWin=1.
        int isWin=0;
        if(json.getBoolean("isWin")) {
            isWin=1;
        }
        map.put("isWin", isWin);
        map.put("version", json.getString("version"));
        map.put("win", json.getInt("win"));
        map.put("fail", json.getInt("fail"));

        // data1 through data10 must all be present as strings. They are copied under the same
        // names.
        map.put("data1", json.getString("data1"));
        map.put("data2", json.getString("data2"));
        map.put("data3", json.getString("data3"));
        map.put("data4", json.getString("data4"));
        map.put("data5", json.getString("data5"));
        map.put("data6", json.getString("data6"));
        map.put("data7", json.getString("data7"));
        map.put("data8", json.getString("data8"));
        map.put("data9", json.getString("data9"));
        map.put("data10", json.getString("data10"));

        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }


    public void U3D_Analycustom_PlayerFarLevelResStatistics(String eventname, String param) throws org.json.JSONException{
        org.json.JSONObject   json = new org.json.JSONObject(param);

        Map<String, Object> map = new HashMap<>();
        map.put("lvsign", json.getString("lvsign"));
        map.put("level", json.getInt("level"));
        map.put("isSp",String.valueOf(json.getBoolean("isSp")));
        map.put("day", json.getInt("day"));
        map.put("gold",json.getInt("gold"));
        map.put("diamond",json.getInt("diamond"));
        // The m prefix on input keys is dropped in the output. For example, mTool1 is sent as
        // Tool1 and mRateGold as RateGold.
        map.put("Tool1",json.getInt("mTool1"));
        map.put("Tool2",json.getInt("mTool2"));
        map.put("Tool3",json.getInt("mTool3"));
        map.put("Tool4",json.getInt("mTool4"));
        map.put("UpGold",json.getInt("mUpGold"));
        map.put("UpDiamond",json.getInt("mUpDiamond"));
        map.put("UpTool1",json.getInt("mUpTool1"));
        map.put("UpTool2",json.getInt("mUpTool2"));
        map.put("UpTool3",json.getInt("mUpTool3"));
        map.put("UpTool4",json.getInt("mUpTool4"));
        map.put("RateGold",json.getDouble("mRateGold"));
        map.put("RateDiamond",json.getDouble("mRateDiamond"));
        map.put("RateTool1",json.getDouble("mRateTool1"));
        map.put("RateTool2",json.getDouble("mRateTool2"));
        map.put("RateTool3",json.getDouble("mRateTool3"));
        map.put("RateTool4",json.getDouble("mRateTool4"));
        map.put("RMBCost",json.getInt("mRMBCost"));
        map.put("RMBUp",json.getInt("mRMBUp"));
        ZeusAnalytics.getInstance().customEventObject(eventname, map);
    }




    public void U3D_Analy_propsGet(String source, String scene,  String param) throws org.json.JSONException{
        List<PropsInfo> mlist = new ArrayList<>();


        org.json.JSONObject   json = new org.json.JSONObject(param);
        // Expects {"mlist":[{"propsId":"p","propsNum":2,"beforeNum":1,"afterNum":3}, ...]}. An
        // empty array sends an empty list, and a missing mlist key throws.
        JSONArray  jsonArry = json.getJSONArray("mlist");
        for (int i = 0; i < jsonArry.length() ; i++) {
            org.json.JSONObject   tempjson = jsonArry.getJSONObject(i);
            PropsInfo info = new PropsInfo();
            // Each element needs all four fields. If one is missing, the method throws and no
            // props event is sent, even for elements already parsed.
            info.setPropsId(tempjson.getString("propsId"));
            info.setPropsNum(tempjson.getInt("propsNum"));
            info.setBeforeNum(tempjson.getInt("beforeNum"));
            info.setAfterNum(tempjson.getInt("afterNum"));
            mlist.add(info);
        }
        ZeusAnalytics.getInstance().propsGet(source, scene, mlist);
    }

    /**
     * The parsing here matches U3D_Analy_propsGet, and only the final call differs, so the two
     * must be changed together.
     */
    public void U3D_Analy_propsConsume(String source, String scene,  String param) throws org.json.JSONException{
        List<PropsInfo> mlist = new ArrayList<>();

        org.json.JSONObject   json = new org.json.JSONObject(param);
        JSONArray  jsonArry = json.getJSONArray("mlist");
        for (int i = 0; i < jsonArry.length() ; i++) {
            org.json.JSONObject   tempjson = jsonArry.getJSONObject(i);
            PropsInfo info = new PropsInfo();
            info.setPropsId(tempjson.getString("propsId"));
            info.setPropsNum(tempjson.getInt("propsNum"));
            info.setBeforeNum(tempjson.getInt("beforeNum"));
            info.setAfterNum(tempjson.getInt("afterNum"));
            mlist.add(info);
        }

        ZeusAnalytics.getInstance().propsConsume(source, scene, mlist);
    }







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission checks exist only from API 23 (M) on, so older devices skip this
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The permission is not requested here. It is handed to ZeusPlatform, and the
                // grant result comes back through onRequestPermissionsResult.
                ZeusPlatform.getInstance().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // The platform is initialised before the ad listener is registered, and both happen before
        // Unity can call any U3D_ method that depends on them.
        ZeusPlatform.getInstance().init(this);
        AresAdSdk.getInstance().setAdCallbackListener(mAdCallbackListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then the matching ZeusPlatform.Lifecycle
        // method. A new lifecycle callback needs the same pairing.
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZeusPlatform.Lifecycle.onResume();
        // Updated on every resume, so the ad SDK always holds the activity that is currently in
        // the foreground.
        AresAdSdk.getInstance().setCurrentActivity(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so that platform flows started from this activity receive
        // their results.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed only to ZeusPlatform.Lifecycle, which is how the
        // permission added in onCreate reaches the platform.
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ad SDK sees each touch first. Its return value is ignored, so every event still goes
        // through normal dispatch.
        AresAdSdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
