/*
 * Runnable queued by ReportManager.reportEvent. On the single worker thread it adds the common
 * params to the caller's Properties in place and sends the event to the local store under eventId.
 */
package com.tencent.synopsis.component.reporter.api;

import com.tencent.synopsis.component.reporter.params.CommonParams;

import java.util.Properties;

final class PropertiesReportTask implements Runnable {
    final Properties properties;
    final String eventId;

    PropertiesReportTask(Properties properties, String eventId) {
        this.properties = properties;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        CommonParams.addCommonParams(properties);
        ReportManager.localStore.sendEvent(ReportManager.appContext, eventId, properties);
    }
}
