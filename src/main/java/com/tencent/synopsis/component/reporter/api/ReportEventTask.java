/*
 * Runnable queued by ReportManager.enqueueEvent that flattens one ReportEvent into Properties on
 * the worker thread. Common params go in first and then each param entry, so an event param
 * replaces a common key of the same name. The event goes to the local store and, when marked
 * real-time, also to RealTimeReporter.
 */
package com.tencent.synopsis.component.reporter.api;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.params.CommonParams;
import com.tencent.synopsis.component.reporter.realtime.RealTimeReporter;

import java.util.Map;
import java.util.Properties;

final class ReportEventTask implements Runnable {
    final ReportEvent reportEvent;

    ReportEventTask(ReportEvent reportEvent) {
        this.reportEvent = reportEvent;
    }

    @Override
    public void run() {
        Properties properties = new Properties();
        CommonParams.addCommonParams(properties);
        // An event with an empty id or a null param map is dropped entirely, not sent with only
        // the common params.
        if (!TextUtils.isEmpty(reportEvent.eventID) && reportEvent.param != null) {
            for (Map.Entry<String, String> entry : reportEvent.param.entrySet()) {
                Object key = entry.getKey();
                Object value;
                // Properties refuses null values, so null ones are sent as "".
                if (entry.getValue() == null) {
                    value = "";
                } else {
                    value = entry.getValue();
                }
                properties.put(key, value);
            }
            ReportManager.localStore.sendEvent(ReportManager.appContext, reportEvent.eventID, properties);
            Logger.verbose(ReportManager.logTag, "reportCommonServerAction reportEvent=" + reportEvent);
            if (reportEvent.isRealTimeReport) {
                RealTimeReporter.getInstance().report(reportEvent);
            }
        }
    }
}
