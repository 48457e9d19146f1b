/*
 * Configures the ODK statistics library once, when the object is constructed, and then forwards
 * events to it. An event goes either as key-value properties or as plain string parameters, and
 * the context given to sendEvent is passed straight to the tracking call.
 */
package com.tencent.synopsis.component.reporter.odk;

import android.content.Context;

import com.tencent.odk.Odk;
import com.tencent.odk.OdkStatService;
import com.tencent.synopsis.component.switchnet.ServerSwitchManager;

import java.util.Properties;

public class LocalReportStore {

    public LocalReportStore(Context context) {
        configure(context);
    }

    /**
     * 配置ODK,设置channel
     *
     * @param context
     */
    private void configure(Context context) {
        Odk.setStatLogEnabled(false);
        // Test mode is switched on only when the server switch type is the fixed-IP one (2).
        if (ServerSwitchManager.isFixedIpServer()) {
            Odk.setTestMode(true); // 设为测试环境
        }
        Odk.setStatServiceEnabled(true);
        // 6 * 60 * 1000 = 360000 ms, which is six minutes.
        Odk.setSessionTimeout(6 * 60 * 1000); //设置session过期时间

        Odk.setChannel("appstore");
    }

    public void sendEvent(Context context, String eventID, Properties prop) {
        OdkStatService.trackKVEvent(context, eventID, prop);
    }

    public void sendEvent(Context context, String eventID, String... params) {
        OdkStatService.trackEvent(context, eventID, params);
    }
}
