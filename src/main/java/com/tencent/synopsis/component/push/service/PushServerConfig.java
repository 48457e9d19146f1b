/*
 * Replaces the push host, port and report source with fixed values when ServerSwitchManager
 * reports a fixed-IP server; otherwise the host and port passed in, and "ureport", come back
 * unchanged.
 */
package com.tencent.synopsis.component.push.service;

import com.tencent.synopsis.component.switchnet.ServerSwitchManager;

/**
 * 用于push配置server写死host
 */
public class PushServerConfig {

    public static String getPushHost(String orignalHost) {
        if (ServerSwitchManager.getInstance().isFixedIpServer()) {
            return "newtest.mpush.example";
        }
        return orignalHost;
    }

    public static int getPushPort(int orignalPort) {
        if (ServerSwitchManager.getInstance().isFixedIpServer()) {
            return 9977;
        }
        return orignalPort;
    }

    /**
     * The switch is read on each call, so results follow the current setting.
     */
    public static String getUreportSource() {
        if (ServerSwitchManager.getInstance().isFixedIpServer()) {
            return "ureportTest";
        }
        return "ureport";
    }
}
