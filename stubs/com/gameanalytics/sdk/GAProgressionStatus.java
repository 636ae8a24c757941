/* Stand-in for the GameAnalytics SDK's progression statuses, chosen by number. */
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Undefined,
    Start,
    Complete,
    Fail;

    public static GAProgressionStatus valueOf(int value) {
        return values()[value];
    }
}
