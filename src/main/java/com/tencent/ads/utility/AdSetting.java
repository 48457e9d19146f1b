package com.tencent.ads.utility;

import com.tencent.adcore.utility.AdCoreSetting;

/** The SDK's global settings: the hosting app and the log switch. */
public class AdSetting {
    private static AdCoreSetting.APP sApp = AdCoreSetting.APP.VIDEO;

    public static AdCoreSetting.APP getApp() { return sApp; }
    public static void setApp(AdCoreSetting.APP app) { sApp = app; }

    public static void enableAdLog(boolean enable) {
        SLog.setDebug(enable);
        com.tencent.adcore.utility.SLog.setDebug(enable);
    }
}
