/* Stand-in for the GameAnalytics SDK's ad types: the ones the framework reports. */
package com.gameanalytics.sdk;

public enum GAAdType {
    RewardedVideo,
    Interstitial,
    Banner,
}
