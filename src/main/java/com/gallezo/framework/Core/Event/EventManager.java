package com.gallezo.framework.Core.Event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the framework's events to their listeners.
 */
public class EventManager {
    private static final Map<EventName, List<EventFunction>> events = new EnumMap<>(EventName.class);

    public static void on(EventName name, EventFunction fn) {
        events.computeIfAbsent(name, k -> new ArrayList<>()).add(fn);
    }

    /**
     * Runs every listener of the name in the order added. A listener's JSONException is printed
     * and the next listener still runs.
     */
    public static void emit(EventName name, JSONObject json) {
        List<EventFunction> list = events.get(name);
        if (list == null)
            return;

        for (EventFunction fn : list) {
            try {
                fn.run(name, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
