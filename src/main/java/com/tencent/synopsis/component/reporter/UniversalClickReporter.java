/*
 * Sends "client_universal_click_report" events through ReportManager.reportEvent, each with click
 * type 1, a scene number and an app parameter string. The public methods differ only in the scene
 * they pass: reportClickScene20 sends clickType 1, clickSceneType 20 and an empty reportAppParam.
 */
package com.tencent.synopsis.component.reporter;

import com.tencent.synopsis.component.reporter.api.ReportManager;

import java.util.Properties;

public class UniversalClickReporter {
    private static void reportClick(int clickType, int clickSceneType) {
        reportClickWithParam(clickType, clickSceneType, "");
    }

    private static void reportClickWithParam(int clickType, int clickSceneType, String reportAppParam) {
        // Properties is a Hashtable and refuses null values, so null becomes "".
        if (reportAppParam == null) {
            reportAppParam = "";
        }
        Properties properties = new Properties();
        properties.put("clickType", clickType);
        properties.put("clickSceneType", clickSceneType);
        properties.put("reportAppParam", reportAppParam);
        ReportManager.reportEvent("client_universal_click_report", properties);
    }

    public static void reportClickScene20() {
        reportClick(1, 20);
    }

    public static void reportClickScene21() {
        reportClick(1, 21);
    }

    public static void reportClickScene14() {
        reportClick(1, 14);
    }

    public static void reportClickScene17() {
        reportClick(1, 17);
    }
}
