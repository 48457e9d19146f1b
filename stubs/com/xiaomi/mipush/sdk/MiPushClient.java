/*
 * Stand-in for the vendor push SDK (outside, not served): a push service is not rebuilt.
 * registerPush registers and getRegId gives the id it made.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    /** Registers the app with the push service. */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The registration id, null before registerPush. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }
}
