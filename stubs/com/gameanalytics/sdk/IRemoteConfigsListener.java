/* Stand-in for the GameAnalytics SDK's listener, told when remote configs are ready. */
package com.gameanalytics.sdk;

public interface IRemoteConfigsListener {
    void onRemoteConfigsUpdated();
}
