/*
 * Thin reporting bridge for push events: a received message goes to ReportManager as a standard
 * received event, one push data type triggers a log upload, and registration outcomes are only
 * logged.
 */
package com.tencent.synopsis.component.push.manu;

import com.tencent.common.util.LogReporter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.push.service.aidl.PushData;
import com.tencent.synopsis.component.push.service.bean.Msg;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.CommonTools;

public class PushReport {
    /**
     * A null msg is skipped; only msg.getData() is sent with the event.
     */
    public static void reportMessage(Msg msg, int tpnsSeq, PushConnectType type) {
        if (msg != null) {
            ReportManager.reportStandardEvent(msg.getData(), ReportManager.reportWhenReceivedEvent);
        }
    }

    /**
     * Only a PushData of type 1000 triggers an upload, and data must be non-null. The upload
     * result is only logged, through LogReportCallback.
     */
    public static void uploadLogs(PushData data) {
        if (data.type == 1000) {
            LogReporter.reportLog(CommonTools.getReportParams(), new LogReportCallback());
        }
    }

    public static void reportRegisterSuccess(PushConnectType type, int errorCode) {
        Logger.info("PushReport", "reportRegisterSuccess");
    }

    public static void reportRegisterError(PushConnectType type, int errorCode) {
        Logger.info("PushReport", "reportRegisterError");
    }
}
