/*
 * Feeds the GameAnalytics SDK from framework events. init subscribes listeners to EventManager,
 * and the ACTIVITY_ON_CREATE listener starts the SDK when AppConfig.isOpenGA is set. Every
 * EVENT_AD payload is routed by onAdEvent to the field named after its adType and eventType. Those
 * ad handlers read "ad_id" and "ad_provider" and report them as GameAnalytics ad events. For
 * rewarded video, currentRewardedVideoID links play start, activity pause and resume, and close,
 * so one SDK timer measures the play time. AnalyticsManager calls the package-private methods to
 * send design events and to read remote configs and A/B data.
 */
package com.gallezo.framework.DataAnalytics;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.gameanalytics.sdk.IRemoteConfigsListener;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Event.EventFunction;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance from ins() owns the event subscriptions and the rewarded-video timer state.
 * It is registered as the remote-config listener when onCreate runs.
 */
public class GAManager implements IRemoteConfigsListener{
    private static GAManager _ins;
    public static GAManager ins(){
        if (_ins == null){
            _ins = new GAManager();
        }
        return _ins;
    }

    /**
     * Only registers the event listeners; SDK setup waits for the ACTIVITY_ON_CREATE event.
     */
    public void init(){
        addEvent();
    }

    /**
     * Static, so keys set through setUserSingleData accumulate across calls, and a repeated key
     * replaces its earlier value.
     */
    private static JSONObject userData;
    // 远程配置

    /**
     * 获取远程配置数据
     */
    String getRemoteConfigs(String key, String value) {
        // Before the SDK reports configs ready, this returns "" rather than the given default.
        // Once ready, the SDK returns the stored value or that default.
        if (GameAnalytics.isRemoteConfigsReady()) {
            // 获取远程配置值
            return GameAnalytics.getRemoteConfigsValueAsString(key, value);

        }else {
            return  "";
        }
    }

    /**
     * When configs are ready, returns a JSON string with keys "A" (testing id) and "B" (variant
     * id). Otherwise it logs and returns "".
     */
    String getABTest(){
        if (GameAnalytics.isRemoteConfigsReady()){
            String aStr = GameAnalytics.getABTestingId();// A
            String bStr = GameAnalytics.getABTestingVariantId(); // B
            Log.i("A/B测试", "A: " + aStr + "， b:" + bStr);

            JSONObject abResult = new JSONObject();
            try {
                abResult.put("A", aStr);
                abResult.put("B", bStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return  abResult.toString();

        } else {
            Log.e("A/B测试", "远程数据未准备好");
        }
        return  "";
    }

    //远程配置准备完毕
    @Override
    public void onRemoteConfigsUpdated() {
        // Only logs; callers find out about readiness through the isRemoteConfigsReady checks in
        // the getters above.
        Log.i("ContentValues", "远程配置准备好了 ");
    }

    // 初始化数据
    private void onCreate(Activity act){

        // With GA switched off, the SDK is never initialized and never gets this instance as its
        // remote-config listener.
        if (!AppConfig.isOpenGA)
            return;

        GameAnalytics.setEnabledInfoLog(false);
        GameAnalytics.setEnabledVerboseLog(false);
        GameAnalytics.setEnabledErrorReporting(true);

        // 注册远程配置监听
        GameAnalytics.addRemoteConfigsListener(this);
        // 打包自动获取APP版本。
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(act,
                AppConfig.GAGameKey,AppConfig.GASecretKey);
    }

    /**
     * Registers the resource currencies and item types that later resource events refer to.
     */
    private void onGameInit(String[] propsType, String[] propsSource){
        GameAnalytics.configureAvailableResourceCurrencies(propsType);
        GameAnalytics.configureAvailableResourceItemTypes(propsSource);
    }

    private EventFunction requestResult = new EventFunction() {
        @Override
        public void run(EventName name, JSONObject json) {

        }
    };

    private EventFunction trackInstallation = (EventName name, JSONObject json) -> {
        JSONObject userProperties = null;
        try {
            userProperties = new JSONObject()
                    .put("$gaid", DeviceData.USER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    };

    private EventFunction onCreate = (EventName name, JSONObject json) -> {
        // The payload must hold the Activity object itself under "Activity". A missing key throws
        // JSONException out of the handler, and any other type fails the cast.
        Activity act = (Activity) json.get("Activity");
        onCreate(act);
    };

    /**
     * Pauses and resumes the rewarded-video timer with the activity, so background time is left
     * out of the play duration. With no video playing, both handlers do nothing.
     */
    private EventFunction onPause = (EventName name, JSONObject json) -> {
        if (this.currentRewardedVideoID != null)
            GameAnalytics.pauseTimer(this.currentRewardedVideoID);
    };
    private EventFunction onResume = (EventName name, JSONObject json) -> {
        if (this.currentRewardedVideoID != null)
            GameAnalytics.resumeTimer(this.currentRewardedVideoID);
    };

    // 游戏初始化
    private EventFunction onGameInit = (EventName name, JSONObject json) -> {
        // Both values must be String[] objects placed directly in the JSONObject, not JSON arrays,
        // or the cast throws ClassCastException.
        String[] propsType = (String[]) json.get("propsType");
        String[] propsSource = (String[]) json.get("propsSource");
        onGameInit(propsType, propsSource);
    };

    // 观看激励视频
    // 方法请求
    private EventFunction onRewardVideoLoad = (EventName name, JSONObject json) -> {

    };

    // 请求成功
    private EventFunction onRewardVideoLoaded = (EventName name, JSONObject json) -> {
        String adId = json.getString("ad_id");
        String adPlatform = json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Loaded, GAAdType.RewardedVideo,
                adPlatform, adId);
    };

    // 请求失败
    private EventFunction onRewardVideoLoadFail = (EventName name, JSONObject json) -> {

    };

    /**
     * Id of the rewarded video now playing, which doubles as the SDK timer key. It is set at play
     * start, cleared at close, and null otherwise.
     */
    private String currentRewardedVideoID;
    // 广告开始播放
    private EventFunction onRewardVideoPlayStart = (EventName name, JSONObject json) -> {

        // A second play start before a close replaces the stored id, and only the new id's timer
        // is later stopped.
        currentRewardedVideoID =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.startTimer(currentRewardedVideoID);
        GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.RewardedVideo,
                adPlatform, currentRewardedVideoID);

    };

    // 广告播放结束
    private EventFunction onRewardVideoPlayEnd = (EventName name, JSONObject json) -> {

    };

    // 广告失败
    private EventFunction onRewardVideoPlayFail = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.RewardedVideo,
                adPlatform, adId);

    };

    // 广告点击
    private EventFunction onRewardVideoClick = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.RewardedVideo,
                adPlatform, adId);
    };

    // 广告关闭
    private EventFunction onRewardVideoClose = (EventName name, JSONObject json) -> {

        // A close with no recorded play start reports nothing. Otherwise the timer is stopped, and
        // a second Show event carries the elapsed time returned by stopTimer.
        if (currentRewardedVideoID != null){
            try {
                long allTime = GameAnalytics.stopTimer(currentRewardedVideoID);
                String adId =  json.getString("ad_id");
                String adPlatform =  json.getString("ad_provider");

                GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.RewardedVideo,
                        adPlatform, adId, allTime);
                // Clearing the id ends the pause and resume link. If either key is missing, the
                // JSONException is caught before this line and the id stays set.
                currentRewardedVideoID = null;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    // 获得奖励
    private EventFunction onRewardVideoOnReward = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.RewardReceived, GAAdType.RewardedVideo,
                adPlatform, adId);
    };

    // 插屏广告
    // 方法请求
    private EventFunction onInterstitialLoad = (EventName name, JSONObject json) -> {

    };

    // 请求成功
    private EventFunction onInterstitialLoaded = (EventName name, JSONObject json) -> {
        String adId = json.getString("ad_id");
        String adPlatform = json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Loaded, GAAdType.Interstitial,
                adPlatform, adId);
    };

    // 请求失败
    private EventFunction onInterstitialLoadFail = (EventName name, JSONObject json) -> {

    };

    // 广告开始播放
    private EventFunction onInterstitialPlayStart = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Interstitial,
                adPlatform, adId);
    };

    // 广告播放结束
    private EventFunction onInterstitialPlayEnd = (EventName name, JSONObject json) -> {

    };

    // 广告失败
    private EventFunction onInterstitialPlayFail = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Interstitial,
                adPlatform, adId);
    };

    // 广告点击
    private EventFunction onInterstitialClick = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform =  json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Interstitial,
                adPlatform, adId);
    };

    // 广告关闭
    private EventFunction onInterstitialClose = (EventName name, JSONObject json) -> {

    };

    // 横幅广告
    // 方法请求
    private EventFunction onBannerLoad = (EventName name, JSONObject json) -> {

    };

    /**
     * No banner load is reported separately, so each show sends Loaded and then Show for the same
     * ad.
     */
    private EventFunction onBannerShowEnd = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform = json.getString("ad_provider");

        GameAnalytics.addAdEvent(GAAdAction.Loaded, GAAdType.Banner,adPlatform, adId);
        GameAnalytics.addAdEvent(GAAdAction.Show, GAAdType.Banner,adPlatform, adId);
    };

    private EventFunction onBannerShowFail = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform = json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.FailedShow, GAAdType.Banner, adPlatform, adId);
    };

    /**
     * Empty handlers such as this one are still found by onAdEvent, so their pairs are accepted
     * and report nothing.
     */
    private EventFunction onBannerAutoRefreshed = (EventName name, JSONObject json) -> {

    };

    private EventFunction onBannerAutoRefreshFail = (EventName name, JSONObject json) -> {

    };

    private EventFunction onBannerClick = (EventName name, JSONObject json) -> {
        String adId =  json.getString("ad_id");
        String adPlatform = json.getString("ad_provider");
        GameAnalytics.addAdEvent(GAAdAction.Clicked, GAAdType.Banner,adPlatform, adId);
    };

    private EventFunction onBannerClose = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowLoad = (EventName name, JSONObject json) -> {


    };

    private EventFunction onInfoFlowShowEnd = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowShowFail = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowPlayVideoStart = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowPlayVideoEnd = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowVideoProgress = (EventName name, JSONObject json) -> {

    };

    private EventFunction onInfoFlowClick = (EventName name, JSONObject json) -> {

    };

    /**
     * Runs the handler named for the event's pair, on<adType><eventType>: RewardVideo and PlayStart
     * reach onRewardVideoPlayStart. A pair with no handler reports nothing.
     */
    private EventFunction onAdEvent = (EventName name, JSONObject json) -> {
        // getDeclaredField also finds private fields, and because the call is made from inside
        // this class, get needs no setAccessible. A missing "adType" or "eventType" key throws
        // JSONException, which this catch does not handle.
        try {
            Field handler = GAManager.class.getDeclaredField("on" + json.getString("adType")
                    + json.getString("eventType"));
            ((EventFunction) handler.get(this)).run(name, json);
        } catch (ReflectiveOperationException e) {
            // 没有对应的处理
        }
    };

    //事件监听
    private void addEvent() {
        // Each subscription passes a field value. Field initializers run in the constructor, so
        // every handler exists before init can reach this point.
        EventManager.on(EventName.REQUEST_PERMISSIONS_RESULT, requestResult);

        EventManager.on(EventName.ACTIVITY_ON_CREATE, onCreate);
        EventManager.on(EventName.ACTIVITY_ON_PAUSE, onPause);
        EventManager.on(EventName.ACTIVITY_ON_RESUME, onResume);
        EventManager.on(EventName.GAME_LAYER_INIT, onGameInit);
        EventManager.on(EventName.GET_DEVICE_INFO, trackInstallation);

        // 广告
        EventManager.on(EventName.EVENT_AD, onAdEvent);
    }

    //方法===================================
    // 发送自定义事件
    @SuppressWarnings("Duplicates")
    void sendEvent(String eventName,JSONObject json) throws JSONException {

        // An empty object has no keys, so a single design event with the bare name is sent instead
        // of one per key.
        Iterator<String> keys = json.keys();
        if (!keys.hasNext()){
            GameAnalytics.addDesignEvent(eventName);
            return;
        }

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // getDouble also accepts numeric strings; values it cannot read fall through to
                // the string form. For example, with eventName "Win" and
                // {"level":3,"mode":"hard"}, this sends "Win:level" with value 3.0 and then
                // "Win:mode:hard".
                double value = json.getDouble(key);

                GameAnalytics.addDesignEvent(eventName + ":" + key, value);
            }catch (JSONException e){
                // getString turns the value into text, so a nested object or array ends up in the
                // event id as its JSON text.
                String value = json.getString(key);
                GameAnalytics.addDesignEvent(eventName + ":" + key + ":" + value);
            }
        }
    }

    @SuppressWarnings("Duplicates")
    void sendEvent(String eventName){

        GameAnalytics.addDesignEvent(eventName);
    }

    // 设置用户信息
    public void setUserSingleData(String key, String data) throws JSONException {

        // The shared object is created on first use, and setUserData then receives the whole
        // accumulated object, not just the new key.
        if (userData == null)
            userData = new JSONObject();

        userData.put(key, data);
        setUserData(userData);
    }
    /**
     * Same as the String form, except that the JSONException from put is caught and logged instead
     * of thrown.
     */
    public void setUserSingleData(String key, int data){

        if (userData == null)
            userData = new JSONObject();

        try {
            userData.put(key, data);
            setUserData(userData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setUserData(JSONObject obj){
    }

    // 货币、道具数量改变事件
    void trackResourceTrends(int state, String itemType, int cnt, String resourceType ,String resourceName ){
        // cnt is divided by 1000 with integer division before reporting, so 2500 becomes 2 and any
        // value under 1000 becomes 0. state is passed to the SDK as is.
        GameAnalytics.addResourceEvent(state, itemType, cnt / 1000,
                resourceType, resourceName);
    }

    // 玩法上报事件
    void gamePlot(int state, String evnt){
        // state is converted by the SDK's GAProgressionStatus.valueOf. The longer overloads pass
        // extra progression levels through unchanged.
        GameAnalytics.addProgressionEvent(GAProgressionStatus.valueOf(state), evnt);
    }
    void gamePlot(int state, String evnt, String playGroup){
        GameAnalytics.addProgressionEvent(GAProgressionStatus.valueOf(state), evnt, playGroup);
    }
    void gamePlot(int state, String evnt,  String playGroup, String evntSource){
        GameAnalytics.addProgressionEvent(GAProgressionStatus.valueOf(state), evnt, playGroup,evntSource);
    }

    // 订单支付结果统计
    private void onBuy(String event, int cnt, String itemType, String currency, String evnt, String evntSource,
                          String transactionID, String receiptInfo){

        GameAnalytics.addBusinessEvent(event, cnt, itemType, currency,evnt, evntSource,
                transactionID, receiptInfo);
    }
}
