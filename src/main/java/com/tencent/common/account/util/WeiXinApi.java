/*
 * Lazily created singleton that wraps the WeChat SDK's IWXAPI. The API object is created and
 * registered with the app id when the instance is first built, so AccountConfig.context must be
 * set before the first getInstance call. isWxInstalled requires both an installed WeChat app and a
 * supported API level at or above a fixed threshold.
 */
package com.tencent.common.account.util;

import com.tencent.common.account.config.AccountConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 封装微信工具类
 */
public class WeiXinApi {

    private static volatile WeiXinApi instance;
    private IWXAPI wxApi;

    private WeiXinApi() {
        wxApi = WXAPIFactory.createWXAPI(AccountConfig.context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static WeiXinApi getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field ensures the SDK object is created and
            // registered only once.
            synchronized(WeiXinApi.class){
                if (instance == null) {
                    instance = new WeiXinApi();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return wxApi;
    }

    public boolean isWxInstalled() {
        return wxApi != null && wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 553779201;
    }

    public static String logTag = "login.WeiXinApiCore";
}
