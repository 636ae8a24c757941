/*
 * Stand-in for TalkingData's TCAgent, which no registry here serves: only the members that the
 * framework calls. Each call writes one log line (tag "TCAgent") with what it got and the channel
 * given to init.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class TCAgent {
    public static boolean LOG_ON = true;
    private static String channel;

    private static void log(String call, Object... args) {
        Log.i("TCAgent", call + " " + Arrays.toString(args) + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channelId) {
        channel = channelId;
        log("init", appKey, channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("setReportUncaughtExceptions", enabled);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        log("onEvent", eventId, label, new TreeMap<>(params));
    }

    public static void onPlaceOrder(String orderId, int amount, String currencyType) {
        log("onPlaceOrder", orderId, amount, currencyType);
    }

    public static void onCancelOrder(String orderId, int amount, String currencyType) {
        log("onCancelOrder", orderId, amount, currencyType);
    }

    public static void onOrderPaySucc(String orderId, int amount, String currencyType, String paymentType) {
        log("onOrderPaySucc", orderId, amount, currencyType, paymentType);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart", pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd", pageName);
    }
}
