/*
 * Stores the application Context and starts analytics on the first creation only. It forwards
 * onCreate, onPause and onResume to EventManager, each after the platform's own handling, so
 * listeners run synchronously inside the lifecycle call.
 */
package com.gallezo.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gallezo.framework.Core.Event.EventManager;
import com.gallezo.framework.Core.Event.EventName;
import com.gallezo.framework.DataAnalytics.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: keeps the application Context, starts the analytics once and emits the Activity
 * lifecycle events.
 */
public class AppActivity extends Activity {
    /**
     * The application Context, read by BaseAnalyticsClass.getContext() and ChannelManager.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process sets the Context and starts analytics; later
        // Activities skip both.
        if (context == null) {
            context = getApplicationContext();
            // The Context is assigned before init, so code that reads AppActivity.context during
            // init finds it set.
            AnalyticsManager.ins().init();
        }

        JSONObject json = new JSONObject();
        try {
            // Listeners of ACTIVITY_ON_CREATE read the created Activity from the key "Activity".
            json.put("Activity", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventManager.emit(EventName.ACTIVITY_ON_CREATE, json);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventManager.emit(EventName.ACTIVITY_ON_PAUSE, new JSONObject());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.emit(EventName.ACTIVITY_ON_RESUME, new JSONObject());
    }
}
