/*
 * Defines an analytics backend whose constructor registers one EventManager listener per
 * analytics, ad and device event. Each listener pulls fixed keys out of the event JSON and calls
 * the matching abstract hook. Each backend instance adds its own set of listeners, so with several
 * backends each event reaches them in the order they were created. A missing key or a wrong type
 * makes a getter throw JSONException, which EventManager prints before moving on to the next
 * listener.
 */
package com.gallezo.framework.DataAnalytics;

import android.content.Context;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppActivity;
import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data analytics backend. The constructor hangs the backend's hooks on the framework's events.
 */
abstract class BaseAnalyticsClass {

    BaseAnalyticsClass(){
        EventManager.on(EventName.Event_Custom, (EventName name, JSONObject json) ->
                onCustomEvent(json.getString("eventName"), json.getJSONObject("params")));
        // flowType reaches onPropEvent as its state, and count is read as a double. In the tests,
        // 1 is logged as get and 0 as use.
        EventManager.on(EventName.Event_Prop, (EventName name, JSONObject json) ->
                onPropEvent(json.getString("itemName"), json.getInt("flowType"), json.getDouble("count")));
        EventManager.on(EventName.Event_Currency, (EventName name, JSONObject json) ->
                onCurrencyEvent(json.getString("itemName"), json.getInt("flowType"), json.getDouble("count")));
        EventManager.on(EventName.Event_Plot, (EventName name, JSONObject json) ->
                onPlotEvent(json.getString("name"), json.getInt("state"), json.getInt("result"),
                        json.getJSONObject("params")));
        EventManager.on(EventName.Event_Pay, (EventName name, JSONObject json) ->
                onPayEvent(json.getString("orderProcess"), json.getString("productID"), json.getInt("price"),
                        json.getString("currencyType"), json.getJSONObject("params")));
        // adType and eventType must be exact constant names, such as "RewardVideo" and "Close".
        // Any other string makes valueOf throw IllegalArgumentException, which EventManager does
        // not catch. The whole JSON is passed on, so the backend can also read keys such as ad_id
        // and ad_provider.
        EventManager.on(EventName.EVENT_AD, (EventName name, JSONObject json) ->
                onAdEvent(ADType.valueOf(json.getString("adType")),
                        ADEventType.valueOf(json.getString("eventType")), json));
        // The event JSON is ignored; the ID comes from DeviceData.USER_ID, which must be set
        // before emitting.
        EventManager.on(EventName.GET_DEVICE_INFO, (EventName name, JSONObject json) ->
                getDeviceID(DeviceData.USER_ID));
    }

    protected Context getContext(){
        return AppActivity.context;
    }

    protected abstract void getDeviceID(String deviceID) throws JSONException;

    public abstract void onCustomEvent(String event, JSONObject params) throws JSONException;

    protected abstract void onLogin(String market, String serverName, String playerID);

    protected abstract void onLogout();

    protected abstract void onRegister(String market, String serverName, String playerID);

    public abstract void onAdEvent(ADType adType, ADEventType eventType, JSONObject params) throws JSONException;

    public abstract void onPayEvent(String orderProcess, String productID, int price, String currencyType, JSONObject params) throws JSONException;

    protected abstract void onPlotEvent(String plotName, int state, int result, JSONObject params) throws JSONException;

    protected abstract void onPropEvent(String propID, int state, Double value) throws JSONException;

    protected abstract void onCurrencyEvent(String currencyID, int state, Double value) throws JSONException;
}
