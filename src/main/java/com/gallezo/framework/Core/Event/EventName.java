/*
 * Names every event EventManager carries; each constant keys at most one listener list in its
 * EnumMap.
 */
package com.gallezo.framework.Core.Event;

public enum EventName {
    REQUEST_PERMISSIONS_RESULT,
    ACTIVITY_ON_CREATE,
    ACTIVITY_ON_PAUSE,
    ACTIVITY_ON_RESUME,
    GAME_LAYER_INIT,
    GET_DEVICE_INFO,
    EVENT_AD,

    // 数据分析
    Event_Custom,
    Event_Prop,
    Event_Currency,
    Event_Plot,
    Event_Pay,
}
