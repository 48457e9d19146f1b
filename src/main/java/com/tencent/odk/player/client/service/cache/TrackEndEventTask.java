/*
 * Builds an EventParams from the event name, values and properties, then applies the sampling
 * rules through EventCache.canReportEvent. A null from createEvent marks the event as filtered
 * out. validate rejects serialized content whose byte length exceeds
 * ReportStrategyStore.getMaxEventLength(), logging a warning and reporting code 3001.
 */
package com.tencent.odk.player.client.service.cache;

import java.util.Properties;

import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.player.client.repository.ReportStrategyStore;
import com.tencent.odk.player.client.service.event.EventBase;
import com.tencent.odk.player.client.service.event.EventParams;
import com.tencent.odk.player.client.util.Logger;

class TrackEndEventTask extends BaseTask {
    final EventCache cache;

    final String eventName;

    final String[] values;

    final Properties properties;

    TrackEndEventTask(EventCache cache, String taskName, String eventName, String[] values, Properties properties) {
        super(cache, taskName);
        this.cache = cache;
        this.eventName = eventName;
        this.values = values;
        this.properties = properties;
    }
    
    @Override
    protected EventBase createEvent() {
        EventParams params = new EventParams(EventCache.appContext,eventName,values,properties);
        // canReportEvent turns any internal exception into true, so a broken rule lets the event
        // through.
        if (!cache.canReportEvent(eventName, params)) {
//          过滤掉这个事件
            return null;
        } else {
//          没有被过滤掉，继续记录这个事件
            return params;
        }
    }

    @Override
    protected boolean validate(String content) {
        // The length is counted in bytes of the default charset, not in characters, so with UTF-8
        // one Chinese character counts as 3.
        byte[] datas = content.getBytes();
        boolean valid = true;
        if (datas.length > ReportStrategyStore.getMaxEventLength()) {//超过最大事件长度
            Logger.warn("trackCustomEndEvent "+eventName+" too long can not report");
            valid = false;
            ErrorReporter.getInstance(EventCache.appContext).report(null,3001,"trackCustomEndEvent "+eventName+" too long , length = "+datas.length);
        }
        return valid;
    }

}
