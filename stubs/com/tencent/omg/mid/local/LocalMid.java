/*
 * Stand-in for the device id SDK's local id (outside, the maker's, not served): a random id made
 * once and kept in the app's preferences; the name a() is the one the app calls.
 */
package com.tencent.omg.mid.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class LocalMid {
    private static LocalMid instance;
    private final SharedPreferences prefs;

    private LocalMid(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("local_mid", Context.MODE_PRIVATE);
    }

    public static synchronized LocalMid getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMid(context);
        }
        return instance;
    }

    /** The local id. */
    public synchronized String a() {
        String mid = prefs.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mid", mid).apply();
        }
        return mid;
    }
}
