package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

/** The fields that every report of the SDK carries: who, on which device, app and network. */
public class CommonReport {
    public static ReportProperties getRequiredReportValue() {
        ReportProperties properties = new ReportProperties();
        Context context = TencentVideo.getApplicationContext();
        properties.put("guid", TencentVideo.getStaGuid());
        properties.put("qq", TencentVideo.getQQ());
        properties.put("platform", PlayerStrategy.getPlatform());
        properties.put("sdtfrom", PlayerStrategy.getSdtfrom());
        properties.put("player_version", PlayerStrategy.getPlayerVersion());
        properties.put("os_version", Build.VERSION.RELEASE);
        properties.put("device_model", Build.MODEL);
        if (context != null) {
            properties.put("app_version", VcSystemInfo.getAppVersionName(context));
            properties.put("network", VcSystemInfo.getNetworkClass(context));
        }
        return properties;
    }
}
