package com.tencent.ads.service;

import android.content.SharedPreferences;

import com.tencent.ads.utility.Utils;

import java.util.Calendar;

/** Counts the ads played today and when each order last played, for the app's limits. */
public class AppConfigController {
    private static final String SP_NAME = "ads_app_config";
    private static AppConfigController sInstance;

    public static synchronized AppConfigController getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigController();
        }
        return sInstance;
    }

    private SharedPreferences sp() { return Utils.getSp(SP_NAME, 0); }

    private static String today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }

    /** Ads played today. */
    public int getAdPlayedAmount() {
        SharedPreferences sp = sp();
        if (sp == null || !today().equals(sp.getString("day", ""))) return 0;
        return sp.getInt("amount", 0);
    }

    public void addAdPlayedAmount() {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putString("day", today()).putInt("amount", getAdPlayedAmount() + 1).apply();
    }

    /** When the last ad ended (ms), 0 if none. */
    public long getAdPlayedLastTime() {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong("last", 0);
    }

    public void setAdPlayedLastTime() {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putLong("last", System.currentTimeMillis()).apply();
    }

    /** When the order last played (ms), 0 if never. */
    public long getAdPlayedTime(long oid) {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong("oid_" + oid, 0);
    }

    public void setAdPlayedTime(long oid) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putLong("oid_" + oid, System.currentTimeMillis()).apply();
    }
}
