package com.tencent.odk.client.service.core;

import android.content.Context;

import com.tencent.common.util.NetworkUtil;

/**
 * Whether the stats service can reach the network now.
 */
public class NetworkChecker {
    private static volatile NetworkChecker instance;
    private final Context context;

    private NetworkChecker(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkChecker.class) {
                if (instance == null) {
                    instance = new NetworkChecker(context);
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        return context != null && NetworkUtil.isNetworkConnected(context);
    }
}
