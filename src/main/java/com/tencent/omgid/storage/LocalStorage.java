package com.tencent.omgid.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.omgid.device.OmgIdItem;

/**
 * The ids this device was given (slot 0 the omgid, slot 1 the other id) and the time of the last
 * check, in the app's preferences.
 */
public class LocalStorage {
    private static volatile LocalStorage instance;
    private final SharedPreferences prefs;

    private LocalStorage(Context context) {
        prefs = context.getSharedPreferences("omgid_local", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStorage.class) {
                if (instance == null) {
                    instance = new LocalStorage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The item in slot, or null when none is stored.
     */
    public OmgIdItem readItem(int slot) {
        return OmgIdItem.parse(prefs.getString("item" + slot, null));
    }

    public void saveItem(int slot, OmgIdItem item) {
        prefs.edit().putString("item" + slot, item.toString()).commit();
    }

    public long getCheckTime() {
        return prefs.getLong("check_time", 0);
    }

    public void saveCheckTime(long time) {
        prefs.edit().putLong("check_time", time).commit();
    }
}
