/*
 * Reports analytics to TalkingData through TCAgent, as one BaseAnalyticsClass implementation. The
 * single instance from ins() sets up TCAgent in its constructor, so the SDK starts on first use.
 * Most hooks turn their arguments into string maps and send them as TCAgent custom events through
 * onCustomEvent. The pay and page hooks call TCAgent's dedicated methods instead.
 */
package com.gallezo.framework.DataAnalytics;

import com.gallezo.framework.AD.common.ADEventType;
import com.gallezo.framework.AD.common.ADType;
import com.gallezo.framework.AppConfig;
import com.gallezo.framework.Core.Common.ChannelManager;
import com.gallezo.framework.Pay.OrderState;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TalkingData extends BaseAnalyticsClass {

    private static TalkingData _ins;
    static TalkingData ins(){
        if (_ins == null){
            _ins = new TalkingData();
        }
        return _ins;
    }

    private TalkingData(){
        TCAgent.LOG_ON = false;
        String channel= ChannelManager.getApkChannel();
        // Tags all data with the APK channel from ChannelManager, and uncaught-exception reporting
        // is switched on right after init.
        TCAgent.init(getContext(), AppConfig.TalkingDataKey, channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    protected void getDeviceID(String deviceID) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("id", deviceID);
        onCustomEvent("Device_ID", params);
    }

    @Override
    public void onCustomEvent(String event, JSONObject params) throws JSONException {
        // 构建事件对应参数
        Map<String, Object> mapParam = new HashMap<String, Object>();
        Iterator<String> keys = params.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            // getString stores every value as text, so {"id":5} goes out with "5" as a string.
            mapParam.put(key, params.getString(key));
        }
        // 记录自定义事件
        TCAgent.onEvent(getContext(), event, "", mapParam);
    }

    @Override
    protected void onLogin(String market, String serverName, String playerID) {

    }

    @Override
    protected void onLogout() {

    }

    @Override
    protected void onRegister(String market, String serverName, String playerID) {

    }

    @Override
    public void onAdEvent(ADType adType, ADEventType eventType, JSONObject params) throws JSONException {
        // The event name joins the string forms of the two enum values with an underscore, and
        // params become the event map.
        onCustomEvent(adType + "_" + eventType, params);
    }

    @Override
    public void onPayEvent(String orderProcess, String productID, int price, String currencyType, JSONObject params) throws JSONException {
        // Only these three order states are reported; any other orderProcess is ignored.
        if (orderProcess.equals(OrderState.PLACE_ORDER.toString())) {

            TCAgent.onPlaceOrder(productID, price, currencyType);

        } else if (orderProcess.equals(OrderState.CANCEL_ORDER.toString())) {

            TCAgent.onCancelOrder(productID, price, currencyType);

        } else if (orderProcess.equals(OrderState.ORDER_PAY_SUCCESS.toString())) {

            String payType = params.getString("paymentType");
            // A successful payment with an empty paymentType is dropped, while a missing key
            // throws JSONException instead.
            if (payType.equals(""))
                return;

            TCAgent.onOrderPaySucc(productID, price, currencyType, payType);
        }
    }

    @Override
    protected void onPlotEvent(String plotName, int state, int result, JSONObject params) throws JSONException {
        // 构建事件对应参数
        Map<String, Object> mapParam = new HashMap<String, Object>();
        Iterator<String> keys = params.keys();

        // Only state 0 counts as Start, and result values outside 0 to 2 stay "Unknown". For
        // example, plotName "Level1" with state 0 gives the event "Plot_Level1_Start".
        String stateStr = state == 0 ? "Start" : "End";
        String resultStr = "Unknown";
        if (result == 0){
            resultStr = "Win";
        } else if (result == 1){
            resultStr = "Fail";
        } else if (result == 2){
            resultStr = "Unknown";
        }
        mapParam.put("result", resultStr);
        mapParam.put("state", state);
        mapParam.put("name", plotName);

        // Params are added after the fixed entries, so a param named result, state or name
        // replaces them. Otherwise "state" stays an Integer, while the params are all strings.
        while(keys.hasNext()) {
            String key = keys.next();
            mapParam.put(key, params.getString(key));
        }

        String event = "Plot_" + plotName + "_" + stateStr;
        // 记录玩法产出事件
        TCAgent.onEvent(getContext(), event, "", mapParam);
    }

    @Override

    protected void onPropEvent(String propID, int state, Double value) throws JSONException {
        // state 0 is a use and any other value a get, so state 1 for "coin" sends "get_Prop" with
        // name, count and state.
        String stateStr = "use"  ;
        if (state != 0){
            stateStr = "get";
        }

        JSONObject json = new JSONObject();
        json.put("name", propID);
        json.put("count", value);
        json.put("state", stateStr);
        onCustomEvent(stateStr + "_Prop", json);
    }

    @Override
    protected void onCurrencyEvent(String currencyID, int state, Double value) throws JSONException {
        // Same mapping as onPropEvent, with a "_Currency" suffix on the event name.
        String stateStr = "use"  ;
        if (state != 0){
            stateStr = "get";
        }
        JSONObject json = new JSONObject();

        json.put("name", currencyID);
        json.put("count", value);
        json.put("state", stateStr);
        onCustomEvent(stateStr + "_Currency", json);
    }

    protected void onPageStart(String name) {
        TCAgent.onPageStart(getContext(), name);
    }

    protected void onPageEnd(String name) {
        TCAgent.onPageEnd(getContext(), name);
    }
}
