package com.tencent.qqlive.multimedia.tvkcommon.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The last ad and player configs the server sent, kept in the app's preferences. */
public class TVKConfigStorage {

    private static final String PREF_NAME = "tvk_config";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String KEY_PLAYER_CONFIG = "player_config";

    public static String getAdConfig(Context context) {
        return get(context, KEY_AD_CONFIG);
    }

    public static void setAdConfig(Context context, String config) {
        set(context, KEY_AD_CONFIG, config);
    }

    public static String getPlayerConfig(Context context) {
        return get(context, KEY_PLAYER_CONFIG);
    }

    public static void setPlayerConfig(Context context, String config) {
        set(context, KEY_PLAYER_CONFIG, config);
    }

    private static String get(Context context, String key) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
