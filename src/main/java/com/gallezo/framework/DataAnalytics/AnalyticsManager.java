/*
 * Gives the game one static entry point for analytics. init brings up TalkingData and registers
 * GAManager's listeners. The static senders pack their arguments into JSONObjects and emit them on
 * the framework's EventManager. Custom events also go straight to GAManager, and remote config and
 * A/B reads are forwarded to it.
 */
package com.gallezo.framework.DataAnalytics;

import android.util.Log;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分析集合类
 */
public class AnalyticsManager {
    private static AnalyticsManager _ins;
    public static AnalyticsManager ins(){
        if (_ins == null){
            _ins = new AnalyticsManager();
        }
        return _ins;
    }

    /**
     * Call this before the activity-create event is emitted, because GAManager only starts its SDK
     * from its ACTIVITY_ON_CREATE listener. TalkingData.ins() is called for its constructor, which
     * initializes TCAgent.
     */
    public void init(){
        TalkingData.ins();
        GAManager.ins().init();
    }

    /**
     * 发送自定义事件
     * @param eventName 事件名
     * @param eventValue 参数
     */
    public static void sendEvent(String eventName, String eventValue) throws JSONException {
        // JSON格式
        Log.i("```````````````", "sendEvent: " + eventName);
        // eventValue must be a JSON object string. Invalid text throws JSONException here, before
        // anything is emitted or sent.
        JSONObject value = new JSONObject(eventValue);
        JSONObject json = new JSONObject();
        json.put("eventName", eventName);
        json.put("params", value);
        EventManager.emit(EventName.Event_Custom, json);
        GAManager.ins().sendEvent(eventName, value);
    }

    /**
     * 发送自定义事件（不带参数）
     * @param eventName 事件名
     */
    public static void sendEvent(String eventName) throws JSONException {
        // With "{}", GAManager gets no keys and records a single design event under the bare name.
        sendEvent(eventName,"{}");
    }

    /**
     * 货币、道具数量改变事件
     * @param name 道具名称
     * @param state 变化状态： 0：减少 1：增加
     * @param count 变化数量
     */
    public static void trackResourceTrends(String name, int state, int count) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("itemName", name);
        json.put("flowType", state);
        json.put("count", count);
        EventManager.emit(EventName.Event_Prop, json);
    }

    /**
     * 游戏事件
     * @param name 事件名称
     * @param state 进度状态（0：开始 其他：结束）
     * @param score 结果（0：胜利 1：失败 2：未知）
     * @param value 相关内容(关卡名称、关卡难度、失败原因等)
     */
    public static void gamePlot(String name, int state, int score, JSONObject value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("state", state);
        json.put("result", score);
        json.put("params", value);
        EventManager.emit(EventName.Event_Plot, json);
    }

    //------------------------------------------------------------------------------
    // 远程配置

    public static String getRemoteConfigs(String key, String defaultStr){
        return  GAManager.ins().getRemoteConfigs(key, defaultStr);
    }

    // A/B测试
    public static String getABTest(){
        return  GAManager.ins().getABTest();
    }

}
