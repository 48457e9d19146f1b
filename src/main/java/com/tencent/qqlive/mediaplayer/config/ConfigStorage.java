package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: the last player and ad configs from the server, single general
 * values (such as the last download speeds), and the user's player choice.
 */
public class ConfigStorage {
    private static final String PREFS = "tvk_mediaplayer_config";
    private static final String KEY_PLAYER_CONFIG = "player_config";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String GENERAL_PREFIX = "general_";
    private static final String CHOICE_PREFIX = "choice_";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPlayerConfig(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_PLAYER_CONFIG, "");
    }

    public static void setPlayerConfig(Context context, String config) {
        if (context != null) {
            prefs(context).edit().putString(KEY_PLAYER_CONFIG, config).apply();
        }
    }

    public static String getAdConfig(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_AD_CONFIG, "");
    }

    public static void setAdConfig(Context context, String config) {
        if (context != null) {
            prefs(context).edit().putString(KEY_AD_CONFIG, config).apply();
        }
    }

    public static String getGerenalConfig(Context context, String key) {
        return context == null ? "" : prefs(context).getString(GENERAL_PREFIX + key, "");
    }

    public static void setGeneralConfig(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(GENERAL_PREFIX + key, value).apply();
        }
    }

    public static String getPlayerChoiceConfig(Context context, String key) {
        return context == null ? "" : prefs(context).getString(CHOICE_PREFIX + key, "");
    }
}
