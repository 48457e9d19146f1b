/*
 * Computes APP_ID once, when the class is first loaded: a fixed id when the package name is
 * non-empty, otherwise -1. AccountConfig.context must already be set by then.
 */
package com.tencent.common.account.util;

import android.text.TextUtils;

import com.tencent.common.account.config.AccountConfig;

public class AppIdConfig {

    public static final long APP_ID = resolveAppId();

    private static long resolveAppId() {
        String pkg = AccountConfig.context.getPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            return 1600001319L;
        }
        return -1;
    }

}
