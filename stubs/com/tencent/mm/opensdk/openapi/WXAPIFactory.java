/*
 * Stand-in for the newer WeChat SDK (outside, the maker's, not served): hands out an API handle
 * for the held WeChat, which is always there.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }
        };
    }
}
