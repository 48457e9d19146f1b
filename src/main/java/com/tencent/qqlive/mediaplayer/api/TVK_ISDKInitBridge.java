package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's setup as the player module implements it (SDKMgrWrapper): init with the app key,
 * hosts, identity and listeners, and what the SDK reports about itself.
 */
public interface TVK_ISDKInitBridge {
    void initSdk(Context context, String openId, String platformId);

    void initSdkWithGuid(Context context, String openId, String platformId, String guid);

    void setOnLogListener(TVK_SDKMgr.OnLogListener listener);

    boolean isAuthorized();

    String getSdkVersion();

    int getPlayerCoreType();

    String getPlayerCoreVersion();

    String getPlayerCoreModuleName();

    String getPlatform();

    String getAdChid();

    void setExtraMapInfo(String key, Object value);

    void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener);

    void setDebugEnable(boolean enable);

    void setHostConfigBeforeInitSDK(String host);

    void setGuid(String guid);

    void setUpc(String upc);

    void deInitDownload();

    int cleanStorage(Context context);

    void setNetWorkUtilsListener(TVK_SDKMgr.NetworkUtilsListener listener);

    Map<String, String> getRequestParamsMap(Map<String, String> uiParamsMap);
}
