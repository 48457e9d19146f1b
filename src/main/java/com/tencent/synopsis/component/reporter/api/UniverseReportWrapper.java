/*
 * Reports generic clicks and exposures through ReportManager.reportEvent on the worker queue.
 * Clicks go out as "client_universal_click_report" with a scene number and click kind; exposures
 * go out as "client_expose_report" with "SceneType". The WithParams variants add the caller's map
 * as a JSONObject under "reportAppParam".
 */
package com.tencent.synopsis.component.reporter.api;

import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class UniverseReportWrapper {

    /**
     * The click kind is sent as the constant's ordinal: single 0, long press 1, double 2.
     * Reordering or inserting constants changes the numbers reported.
     */
    public enum  ClickType{

        TYPE_SINGLE,//单击

        TYPE_LONG_CLICK,//长按

        TYPE_DOUBLE_CLICK, //双击
    }


    public static void reportClick(int clickSceneType, @Nullable   ClickType clickType) {
        Properties properties = new Properties();
        properties.put("clickSceneType", clickSceneType);
        // A null clickType counts as a single click and is sent as 0.
        if (clickType != null) {
            properties.put("clickType", clickType.ordinal());
        } else {
            properties.put("clickType", ClickType.TYPE_SINGLE.ordinal());
        }
        ReportManager.reportEvent("client_universal_click_report", properties);
    }


    public static void reportClickWithParams(int clickSceneType,@Nullable   ClickType clickType,
            Map<String, String> reportAppParam) {
        Properties properties = new Properties();
        properties.put("clickSceneType", clickSceneType);
        if (clickType != null) {
            properties.put("clickType", clickType.ordinal());
        } else {
            properties.put("clickType", ClickType.TYPE_SINGLE.ordinal());
        }
        properties.put("reportAppParam", new JSONObject(reportAppParam));
        ReportManager.reportEvent("client_universal_click_report", properties);
    }

    public static void reportExpose(int sceneType) {
        Properties properties = new Properties();
        properties.put("SceneType", sceneType);
        ReportManager.reportEvent("client_expose_report", properties);
    }


    public static void reportExposeWithParams(int sceneType, Map<String, String> reportAppParam) {
        Properties properties = new Properties();
        properties.put("SceneType", sceneType);
        properties.put("reportAppParam", new JSONObject(reportAppParam));
        ReportManager.reportEvent("client_expose_report", properties);
    }
}
