/*
 * Names the ad events whose exact names EVENT_AD's "eventType" string must use.
 */
package com.gallezo.framework.AD.common;

public enum ADEventType {
    Load,
    Loaded,
    LoadFail,
    PlayStart,
    PlayEnd,
    PlayFail,
    Click,
    Close,
    OnReward,
    ShowEnd,
    ShowFail,
    AutoRefreshed,
    AutoRefreshFail,
    PlayVideoStart,
    PlayVideoEnd,
    VideoProgress,
}
