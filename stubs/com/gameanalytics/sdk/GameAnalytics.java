/*
 * Stand-in for the GameAnalytics SDK, which no registry here serves: only the members that the
 * framework calls. Each call writes one log line (tag "GameAnalytics") with what it got. Timers
 * measure real time from start to stop, paused spans left out. initialize reads what GameAnalytics'
 * server would send (remote configs, A/B testing id and variant id) from the JSON file named by the
 * system property "gameanalytics.remoteConfigs", of the form
 * {"configs": {key: value, ...}, "abId": ..., "abVariantId": ...}; without it configs are never ready.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static final List<IRemoteConfigsListener> listeners = new ArrayList<>();
    // timer id -> {started at, paused at (0 while running), paused in all}, in milliseconds
    private static final Map<String, long[]> timers = new HashMap<>();
    // what the server sent; null until remote configs are ready
    private static JSONObject remote;

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    public static void setEnabledInfoLog(boolean enabled) { log("setEnabledInfoLog", enabled); }

    public static void setEnabledVerboseLog(boolean enabled) { log("setEnabledVerboseLog", enabled); }

    public static void setEnabledErrorReporting(boolean enabled) { log("setEnabledErrorReporting", enabled); }

    public static void configureAutoDetectAppVersion(boolean enabled) { log("configureAutoDetectAppVersion", enabled); }

    public static void configureAvailableResourceCurrencies(String... currencies) {
        log("configureAvailableResourceCurrencies", (Object) currencies);
    }

    public static void configureAvailableResourceItemTypes(String... itemTypes) {
        log("configureAvailableResourceItemTypes", (Object) itemTypes);
    }

    public static void addRemoteConfigsListener(IRemoteConfigsListener listener) {
        log("addRemoteConfigsListener", listener);
        listeners.add(listener);
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        log("initialize", activity, gameKey, secretKey);
        String path = System.getProperty("gameanalytics.remoteConfigs");
        if (path == null)
            return;
        try {
            remote = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "remote configs not read from " + path, e);
            return;
        }
        for (IRemoteConfigsListener listener : listeners)
            listener.onRemoteConfigsUpdated();
    }

    public static boolean isRemoteConfigsReady() {
        return remote != null;
    }

    public static String getRemoteConfigsValueAsString(String key, String defaultValue) {
        return remote.optJSONObject("configs").optString(key, defaultValue);
    }

    public static String getABTestingId() {
        return remote.optString("abId");
    }

    public static String getABTestingVariantId() {
        return remote.optString("abVariantId");
    }

    public static void startTimer(String id) {
        log("startTimer", id);
        timers.put(id, new long[]{now(), 0, 0});
    }

    public static void pauseTimer(String id) {
        log("pauseTimer", id);
        long[] timer = timers.get(id);
        if (timer != null && timer[1] == 0)
            timer[1] = now();
    }

    public static void resumeTimer(String id) {
        log("resumeTimer", id);
        long[] timer = timers.get(id);
        if (timer != null && timer[1] != 0) {
            timer[2] += now() - timer[1];
            timer[1] = 0;
        }
    }

    /**
     * The milliseconds since startTimer, paused spans left out; 0 for an unknown id.
     */
    public static long stopTimer(String id) {
        long[] timer = timers.remove(id);
        long time = timer == null ? 0 : (timer[1] != 0 ? timer[1] : now()) - timer[0] - timer[2];
        log("stopTimer", id, time);
        return time;
    }

    public static void addAdEvent(GAAdAction action, GAAdType type, String sdkName, String placement) {
        log("addAdEvent", action, type, sdkName, placement);
    }

    public static void addAdEvent(GAAdAction action, GAAdType type, String sdkName, String placement, long duration) {
        log("addAdEvent", action, type, sdkName, placement, duration);
    }

    public static void addDesignEvent(String eventId) {
        log("addDesignEvent", eventId);
    }

    public static void addDesignEvent(String eventId, double value) {
        log("addDesignEvent", eventId, value);
    }

    public static void addResourceEvent(int flowType, String currency, int amount, String itemType, String itemId) {
        log("addResourceEvent", flowType, currency, amount, itemType, itemId);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String... progression) {
        log("addProgressionEvent", status, progression);
    }

    public static void addBusinessEvent(String event, int count, String itemType, String currency, String evnt,
                                        String evntSource, String transactionID, String receiptInfo) {
        log("addBusinessEvent", event, count, itemType, currency, evnt, evntSource, transactionID, receiptInfo);
    }
}
