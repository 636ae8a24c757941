package com.gallezo.framework.Core.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A listener that EventManager runs with the event's name and JSON.
 */
public interface EventFunction {
    void run(EventName name, JSONObject json) throws JSONException;
}
