/*
 * Starts WX sign-in through the WX SDK's API object. When the app is installed, it sends an
 * authorization request; otherwise it hands the activity to the registered callback. The singleton
 * takes its API from WeiXinApi when it is created.
 */
package com.tencent.common.account;

import android.app.Activity;

import com.tencent.common.account.callback.ActivityCallback;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.util.WeiXinApi;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qqlivebroadcast.log.Logger;

public class WXAuthManager {

    private volatile static WXAuthManager instance;

    ActivityCallback listener;

    private WXAuthManager() {
    }

    /**
     * Read once when the singleton is built; later calls all use this same reference.
     */
    private IWXAPI api = WeiXinApi.getInstance().getApi();

    public void setListener(ActivityCallback listener) {
        this.listener = listener;
    }

    public static WXAuthManager getInstance() {
        if (instance == null) {
            synchronized (WXAuthManager.class) {
                if (instance == null) {
                    instance = new WXAuthManager();
                }
            }
        }
        return instance;
    }


    /**
     * 判断是否已安装了微信
     *
     * @return 是否已安装了微信
     */
    private boolean isWXInstalled() {
        return (null != api && api.isWXAppInstalled());
    }


    /**
     * A listener must be set before this is called on a device without WX, because the listener
     * then receives the activity.
     */
    public void doLogin(Activity activity, LoginSource source) {
        Logger.info("zlogin.WXAuthManager", "doLogin");
        if (!isWXInstalled()) {
            listener.onActivity(activity);
        } else {
            if (api != null) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_timeline";
                req.state = "none";
                req.openId = "YOUR_WX_APP_ID";
                // The scope and state are fixed strings, and the source argument plays no part in
                // building the request.
                api.sendReq(req);
            }
        }
    }
}
