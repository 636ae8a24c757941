/*
 * Checks that starting AppActivity initializes TalkingData with its key and the channel
 * "official", and GameAnalytics last with the Activity and both keys. It also checks that a later
 * start initializes neither.
 */
package com.gallezo.framework;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends AnalyticsTestCase {

    @Test
    public void startInitializesTalkingDataAndGameAnalytics() {
        assertEquals(asList("init [TALKING_DATA_KEY, official] channel=official"), received("TCAgent", "init"));
        List<String> ga = received("GameAnalytics", "");
        // Only presence is checked here, but because initialize must be the final line, auto
        // version detection comes before it.
        assertTrue(ga.indexOf("configureAutoDetectAppVersion [true]") >= 0);
        assertEquals("initialize [" + activity.get() + ", GA_GAME_KEY, GA_SECRET_KEY]", ga.get(ga.size() - 1));

        // A second start initializes nothing again, and none of GameAnalytics when it is off.
        ShadowLog.clear();
        // isOpenGA is a static read by later starts, so finally restores it even if setup throws.
        AppConfig.isOpenGA = false;
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
        } finally {
            AppConfig.isOpenGA = true;
        }
        assertEquals(emptyList(), received("TCAgent", "init"));
        assertEquals(emptyList(), received("GameAnalytics", ""));
    }
}
