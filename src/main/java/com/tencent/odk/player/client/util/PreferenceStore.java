/*
 * Reads and writes long and string values in the app's default SharedPreferences. Each stored key
 * is built from a fixed prefix, the caller's key and a suffix from DeviceInfo, so one caller key
 * maps to one stored entry per suffix. All four accessors go through getPreferences, which opens
 * the store on first use and caches it.
 */
package com.tencent.odk.player.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.tencent.odk.player.client.repository.DeviceInfo;

/**
 * 基于SharedPreferences的键值读写，键名带 PLAYER_ODK 前缀
 */
public class PreferenceStore {

    // 懒加载默认的SharedPreferences
    static synchronized SharedPreferences getPreferences(Context context) {
        // The first Context that succeeds fixes the cached instance. If opening fails, the error
        // is logged, the field stays null and the next call tries again.
        if (preferences == null) {
            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (Exception e) {
                Logger.error("SharedPreferences", e);
            }
        }
        return preferences;
    }

    public static long getPlayerLong(Context context, String key, long deft) {
        // For key "count", the stored name is "PLAYER_ODKcount" followed by the suffix.
        String key2 = "PLAYER_ODK" + key + DeviceInfo.getStorageKeySuffix(context);
        return getPreferences(context).getLong(key2, deft);
    }

    public static void putPlayerLong(Context context, String key, long value) {
        String key2 = "PLAYER_ODK" + key + DeviceInfo.getStorageKeySuffix(context);
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putLong(key2, value);
        // commit writes the change synchronously on the calling thread.
        e.commit();
    }

    public static String getPlayerString(Context context, String key, String deft) {
        String key2 = "PLAYER_ODK" + key + DeviceInfo.getStorageKeySuffix(context);
        return getPreferences(context).getString(key2, deft);
    }

    public static void putPlayerString(Context context, String key, String value) {
        String key2 = "PLAYER_ODK" + key + DeviceInfo.getStorageKeySuffix(context);
        SharedPreferences.Editor e = getPreferences(context).edit();
        e.putString(key2, value);
        e.commit();
    }

    private static SharedPreferences preferences = null;

}
