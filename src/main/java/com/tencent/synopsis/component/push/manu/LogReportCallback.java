/*
 * Result callback that PushReport.uploadLogs passes to LogReporter.reportLog; it only writes one
 * info log line, under the PushReport tag, for success or for failure.
 */
package com.tencent.synopsis.component.push.manu;

import com.tencent.common.util.LogReporter;
import com.tencent.qqlivebroadcast.log.Logger;

final class LogReportCallback implements LogReporter.ResultCallback {
    @Override
    public void onSuccess() {
        Logger.info("PushReport", "LogReport -- onSuccess");
    }

    @Override
    public void onFailure() {
        Logger.info("PushReport", "LogReport -- onFailed");
    }
}
