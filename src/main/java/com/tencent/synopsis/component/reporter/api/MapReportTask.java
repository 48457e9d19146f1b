/*
 * Runnable run on ReportManager's single worker thread. It nests the map as a JSONObject under
 * "reportAppParam", adds the common params and passes the event to the local store, filling the
 * caller's Properties in place.
 */
package com.tencent.synopsis.component.reporter.api;

import com.tencent.synopsis.component.reporter.params.CommonParams;

import org.json.JSONObject;

import java.util.Map;
import java.util.Properties;

final class MapReportTask implements Runnable {
    final Properties properties;
    final Map params;
    final String eventId;

    MapReportTask(Properties properties, Map params, String eventId) {
        this.properties = properties;
        this.params = params;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        properties.put("reportAppParam", new JSONObject(params));
        CommonParams.addCommonParams(properties);
        ReportManager.localStore.sendEvent(ReportManager.appContext, eventId, properties);
    }
}
