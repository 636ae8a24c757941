/*
 * Emits framework events straight through EventManager and checks what each backend logs. It
 * covers resource setup at GAME_LAYER_INIT, ad events mapped per ad type and event type, the
 * reward video's timed duration, the device ID, order steps and currency flows.
 */
package com.gallezo.framework;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.Core.Tools.DeviceData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class FrameworkEventsTest extends AnalyticsTestCase {

    /**
     * Every ad event carries ad_id and the provider "csj", which GameAnalytics logs as SDK name
     * and placement.
     */
    private static void ad(String adType, String eventType, String adId) throws JSONException {
        EventManager.emit(EventName.EVENT_AD, new JSONObject().put("adType", adType).put("eventType", eventType)
                .put("ad_id", adId).put("ad_provider", "csj"));
    }

    /**
     * Every pay event is 600 CNY for "gems"; only paymentType in params varies.
     */
    private static void pay(String orderProcess, String paymentType) throws JSONException {
        EventManager.emit(EventName.Event_Pay, new JSONObject().put("orderProcess", orderProcess)
                .put("productID", "gems").put("price", 600).put("currencyType", "CNY")
                .put("params", new JSONObject().put("paymentType", paymentType)));
    }

    @Test
    public void gameLayerInitConfiguresCurrenciesAndItemTypes() throws JSONException {
        // The two arrays become GameAnalytics' currency and item type lists, in the given order.
        EventManager.emit(EventName.GAME_LAYER_INIT, new JSONObject()
                .put("propsType", new String[]{"gold", "gem"}).put("propsSource", new String[]{"shop", "level"}));
        assertEquals(asList("configureAvailableResourceCurrencies [[gold, gem]]",
                "configureAvailableResourceItemTypes [[shop, level]]"),
                received("GameAnalytics", "configureAvailableResource"));
    }

    @Test
    public void rewardVideoReportsItsDurationWithoutPausedTime() throws Exception {
        // A Close without an earlier PlayStart sends no GameAnalytics ad event.
        ad("RewardVideo", "Close", "rv-1");
        assertEquals(emptyList(), received("GameAnalytics", "addAdEvent"));

        ad("RewardVideo", "PlayStart", "rv-1");
        // The 500 ms between pause and resume must be left out of the duration. With about 100 ms
        // of running time, the bound of under 400 fails if the paused span were counted.
        activity.pause();
        Thread.sleep(500);
        activity.resume();
        Thread.sleep(100);
        ad("RewardVideo", "Close", "rv-1");

        List<String> sent = received("GameAnalytics", "addAdEvent");
        // PlayStart gives a plain Show, and Close gives a second Show with the milliseconds last,
        // which the regex extracts.
        assertEquals(2, sent.size());
        assertEquals("addAdEvent [Show, RewardedVideo, csj, rv-1]", sent.get(0));
        assertTrue(sent.get(1), sent.get(1).startsWith("addAdEvent [Show, RewardedVideo, csj, rv-1, "));
        long duration = Long.parseLong(sent.get(1).replaceAll(".* (\\d+)]$", "$1"));
        assertTrue(sent.get(1), duration >= 100 && duration < 400);
    }

    @Test
    public void adEventsReachTheHandlerOfTheirPair() throws JSONException {
        // Interstitial Click gives Clicked, and Banner ShowEnd gives both Loaded and Show.
        // InfoFlow has no GAAdType, so it sends nothing to GameAnalytics. TalkingData gets an
        // adType_eventType event for all three.
        ad("Interstitial", "Click", "in-1");
        ad("Banner", "ShowEnd", "bn-1");
        ad("InfoFlow", "Close", "if-1");
        assertEquals(asList("addAdEvent [Clicked, Interstitial, csj, in-1]", "addAdEvent [Loaded, Banner, csj, bn-1]",
                "addAdEvent [Show, Banner, csj, bn-1]"), received("GameAnalytics", "addAdEvent"));
        // The regex cuts each line after its first ", ", so only the event names are compared.
        assertEquals(asList("onEvent [Interstitial_Click, ", "onEvent [Banner_ShowEnd, ", "onEvent [InfoFlow_Close, "),
                received("TCAgent", "onEvent").stream().map(line -> line.replaceAll("(, ).*", "$1")).toList());
    }

    @Test
    public void deviceInfoSendsTheUserId() throws JSONException {
        // USER_ID is set before emitting, because the hook reads it from DeviceData and ignores
        // the JSON.
        DeviceData.USER_ID = "user-1";
        EventManager.emit(EventName.GET_DEVICE_INFO, new JSONObject());
        assertEquals(asList("onEvent [Device_ID, , {id=user-1}] channel=official"), received("TCAgent", "onEvent"));
    }

    @Test
    public void payEventsPlaceCancelAndPayOrders() throws JSONException {
        // Each order step calls its own TCAgent method; a paid order with an empty paymentType
        // logs nothing.
        pay("PLACE_ORDER", "");
        pay("CANCEL_ORDER", "");
        pay("ORDER_PAY_SUCCESS", "alipay");
        pay("ORDER_PAY_SUCCESS", "");
        assertEquals(asList("onPlaceOrder [gems, 600, CNY] channel=official",
                "onCancelOrder [gems, 600, CNY] channel=official",
                "onOrderPaySucc [gems, 600, CNY, alipay] channel=official"), received("TCAgent", "on"));
    }

    @Test
    public void currencyEventsGetAndUseCurrency() throws JSONException {
        // Currency follows the prop rule: flowType 1 gives get_Currency and 0 gives use_Currency.
        EventManager.emit(EventName.Event_Currency, new JSONObject("{\"itemName\":\"coin\",\"flowType\":1,\"count\":10}"));
        EventManager.emit(EventName.Event_Currency, new JSONObject("{\"itemName\":\"coin\",\"flowType\":0,\"count\":4}"));
        assertEquals(asList("onEvent [get_Currency, , {count=10.0, name=coin, state=get}] channel=official",
                "onEvent [use_Currency, , {count=4.0, name=coin, state=use}] channel=official"),
                received("TCAgent", "onEvent"));
    }
}
