/*
 * Keeps one process-wide WeChat API handle and reports whether WeChat is installed. The handle is
 * created lazily from a context and an app id set beforehand. getWxApi builds and registers the
 * handle on first use and reuses it after that. isWeixinInstalled relies on it and answers false
 * when no handle can be made. The public constants pair error codes with messages for callers
 * reporting WeChat failures.
 */
package com.tencent.adcore.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信管理类
 */
public class WechatManager {

    private static final String TAG = "WechatManager";

    protected Context mContext;
    protected String mWXAppId;
    protected IWXAPI mIWXApi;

    /**
     * 未安装微信错误码
     */
    public static final int ERR_CODE_WX_NOT_INSTALLED = -136;
    public static final String ERR_MSG_WX_NOT_INSTALL = "Weixin is not installed.";
    /**
     * 当前微信版本不支持接口
     */
    public static final int ERR_CODE_WX_API_NOT_SUPPORTED = -137;
    public static final String ERR_MSG_WX_API_NOT_SUPPORTED = "Weixin api is not supported.";

    /** The outcome of a call into WeChat. */
    public enum WxErrCode {
        SUCCESS, CANCEL, WX_NOT_INSTALLED, WX_API_NOT_SUPPORTED, FAILED
    }

    public static WechatManager getInstance() {
        return WechatManagerHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, which makes the single
     * instance lazy, and the JVM guarantees it is created once.
     */
    private static class WechatManagerHolder {
        private static WechatManager INSTANCE = new WechatManager();
    }

    /**
     * 设置WechatManager运行的Context
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 设置微信的AppId
     */
    public void setWxAppId(String appId) {
        mWXAppId = appId;
    }

    /**
     * Replaces any cached handle. getWxApi then returns this one without registering it.
     */
    public void setWxApi(IWXAPI wxapi) {
        mIWXApi = wxapi;
    }

    public IWXAPI getWxApi() {
        // Falls back to the SDK-wide context when none was set. The fallback is stored, so later
        // calls keep using it.
        if (mContext == null) {
            mContext = AdCoreUtils.CONTEXT;
        }

        // Once a handle exists it is never rebuilt, so calling setWxAppId afterwards has no effect
        // on it. With an empty app id or no context, the result stays null and creation is retried
        // on the next call.
        if (mIWXApi == null) {
            if (!TextUtils.isEmpty(mWXAppId) && mContext != null) {
                mIWXApi = WXAPIFactory.createWXAPI(mContext, mWXAppId);
                mIWXApi.registerApp(mWXAppId);
            }
        }
        SLog.d(TAG, "getWxApi: " + mIWXApi + ", mContext: " + mContext);
        return mIWXApi;
    }

    public boolean isWeixinInstalled() {
        boolean wxInstalled = false;
        IWXAPI api = getWxApi();
        if (api != null) {
            wxInstalled = api.isWXAppInstalled();
        }
        SLog.d(TAG, "isWeixinInstalled: " + wxInstalled);
        return wxInstalled;
    }

    public boolean isWXAppSupportAPI() {
        return true;
    }
}
