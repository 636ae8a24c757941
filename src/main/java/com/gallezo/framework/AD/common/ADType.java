/*
 * Names the ad kinds whose exact names EVENT_AD's "adType" string must use.
 */
package com.gallezo.framework.AD.common;

public enum ADType {
    RewardVideo,
    Interstitial,
    Banner,
    InfoFlow,
}
