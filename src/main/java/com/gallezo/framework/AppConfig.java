package com.gallezo.framework;

/**
 * The game's own settings. The keys are placeholders for the game's real ones.
 */
public class AppConfig {
    // 是否开启GameAnalytics
    public static boolean isOpenGA = true;

    public static final String GAGameKey = "GA_GAME_KEY";
    public static final String GASecretKey = "GA_SECRET_KEY";

    public static final String TalkingDataKey = "TALKING_DATA_KEY";
}
