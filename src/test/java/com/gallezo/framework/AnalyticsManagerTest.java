/*
 * Checks the public AnalyticsManager calls through the lines TCAgent and GameAnalytics log after
 * AnalyticsTestCase starts the Activity. It covers custom events, resource flows, plot stages, and
 * remote configs with A/B ids.
 */
package com.gallezo.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.gallezo.framework.DataAnalytics.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsManagerTest extends AnalyticsTestCase {

    @Test
    public void sendEventReachesTalkingDataAndGameAnalytics() throws JSONException {
        // The params string is parsed as JSON. TalkingData gets a single map of it, while
        // GameAnalytics gets one design event per key: "Win:level" carrying 3.0, and
        // "Win:mode:hard" for the string value.
        AnalyticsManager.sendEvent("Win", "{\"level\":3,\"mode\":\"hard\"}");
        AnalyticsManager.sendEvent("Start");
        try {
            // "[1]" is a JSON array, not an object, so sendEvent throws JSONException and neither
            // backend logs it.
            AnalyticsManager.sendEvent("Lose", "[1]");
            fail();
        } catch (JSONException expected) {
        }
        assertEquals(asList("onEvent [Win, , {level=3, mode=hard}] channel=official",
                "onEvent [Start, , {}] channel=official"), received("TCAgent", "onEvent"));
        assertEquals(asList("addDesignEvent [Win:level, 3.0]", "addDesignEvent [Win:mode:hard]",
                "addDesignEvent [Start]"), received("GameAnalytics", "addDesignEvent"));
    }

    @Test
    public void trackResourceTrendsGetsAndUsesProps() throws JSONException {
        // flowType 1 becomes get_Prop and 0 becomes use_Prop, with the count logged as a double.
        AnalyticsManager.trackResourceTrends("gold", 1, 5);
        AnalyticsManager.trackResourceTrends("gold", 0, 2);
        assertEquals(asList("onEvent [get_Prop, , {count=5.0, name=gold, state=get}] channel=official",
                "onEvent [use_Prop, , {count=2.0, name=gold, state=use}] channel=official"),
                received("TCAgent", "onEvent"));
    }

    @Test
    public void gamePlotNamesItsStateAndResult() throws JSONException {
        // State 0 names the event Start and any other state End. Result 0 reads Win, 1 Fail and 2
        // Unknown. The caller's params are merged with name, state and result.
        AnalyticsManager.gamePlot("Level1", 0, 0, new JSONObject("{\"difficulty\":\"hard\"}"));
        AnalyticsManager.gamePlot("Level1", 1, 1, new JSONObject());
        AnalyticsManager.gamePlot("Level1", 2, 2, new JSONObject());
        assertEquals(asList(
                "onEvent [Plot_Level1_Start, , {difficulty=hard, name=Level1, result=Win, state=0}] channel=official",
                "onEvent [Plot_Level1_End, , {name=Level1, result=Fail, state=1}] channel=official",
                "onEvent [Plot_Level1_End, , {name=Level1, result=Unknown, state=2}] channel=official"),
                received("TCAgent", "onEvent"));
    }

    @Test
    public void remoteConfigsAndABTestAnswerOnceReady() {
        // Before any remote configs are read, both getters return the empty string, even where a
        // default is given.
        assertEquals("", AnalyticsManager.getRemoteConfigs("shop", "closed"));
        assertEquals("", AnalyticsManager.getABTest());

        // A fresh start loads configs from the file this property names; clearing it in finally
        // keeps it from reaching later starts.
        System.setProperty("gameanalytics.remoteConfigs", "src/test/resources/remote-configs.json");
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
        } finally {
            System.clearProperty("gameanalytics.remoteConfigs");
        }
        assertFalse(ShadowLog.getLogsForTag("ContentValues").isEmpty());
        assertEquals("open", AnalyticsManager.getRemoteConfigs("shop", "closed"));
        assertEquals("closed", AnalyticsManager.getRemoteConfigs("missing", "closed"));
        // The A/B answer is a JSON string with the testing id under A and the variant id under B.
        assertEquals("{\"A\":\"ab-7\",\"B\":\"variant-2\"}", AnalyticsManager.getABTest());
    }
}
