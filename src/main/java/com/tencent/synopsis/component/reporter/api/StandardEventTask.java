/*
 * Runnable queued by ReportManager.reportStandardEvent. On the worker thread it maps a
 * StandardReportEvent onto snake_case keys, turning null strings into "" because Properties
 * refuses nulls, and stores numeric fields as they are. It then adds the common params and sends
 * the event to the local store.
 */
package com.tencent.synopsis.component.reporter.api;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.component.reporter.params.CommonParams;

import java.util.Properties;

final class StandardEventTask implements Runnable {
    final StandardReportEvent bean;
    final String eventId;

    StandardEventTask(StandardReportEvent bean, String eventId) {
        this.bean = bean;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        Properties properties = new Properties();
        // A bean with only pageId "home" yields page_id "home" and "" for every other string key.
        properties.put("page_id", CommonParams.nullToEmpty(bean.pageId));
        properties.put("module_id", CommonParams.nullToEmpty(bean.moduleId));
        properties.put("second_module_id", CommonParams.nullToEmpty(bean.secondModuleId));
        properties.put("third_module_id", CommonParams.nullToEmpty(bean.thirdModuleId));
        properties.put("item_position", bean.itemPosition);
        properties.put("data_type", bean.dataType);
        properties.put("data_id", CommonParams.nullToEmpty(bean.dataId));
        properties.put("jump_from", CommonParams.nullToEmpty(bean.jumpFrom));
        properties.put("report_type", bean.reportType);
        properties.put("report_value", CommonParams.nullToEmpty(bean.reportValue));
        properties.put("extra_data", CommonParams.nullToEmpty(bean.extraData));
        // Logs only when eventId is set, but the send below runs either way.
        if (!TextUtils.isEmpty(eventId)) {
            Logger.verbose(ReportManager.logTag,
                    "reportStandardClientEvent eventId = " + eventId + " param = " + properties
                            .toString());
        }
        CommonParams.addCommonParams(properties);
        ReportManager.localStore.sendEvent(ReportManager.appContext, eventId, properties);
    }
}
