/* Stand-in for the GameAnalytics SDK's ad actions: the ones the framework reports. */
package com.gameanalytics.sdk;

public enum GAAdAction {
    Loaded,
    Show,
    FailedShow,
    Clicked,
    RewardReceived,
}
