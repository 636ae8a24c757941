package com.gallezo.framework;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts AppActivity as the program does, then reads what the stand-ins logged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AnalyticsTestCase {
    protected ActivityController<AppActivity> activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * The lines that the stand-in logging under tag wrote for calls whose name starts with call.
     */
    protected static List<String> received(String tag, String call) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(call))
                lines.add(item.msg);
        }
        return lines;
    }
}
