package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.player.client.service.event.EventBase;
import com.tencent.odk.player.client.util.Logger;

/**
 * An event call run on the cache's thread: while reporting is on, the subclass makes the event
 * (null drops it), checks its text, and the cache queues it for sending.
 */
abstract class BaseTask implements Runnable {
    final EventCache owner;
    final String taskName;

    BaseTask(EventCache owner, String taskName) {
        this.owner = owner;
        this.taskName = taskName;
    }

    protected abstract EventBase createEvent();

    protected abstract boolean validate(String content);

    @Override
    public void run() {
        if (!StatConfig.isReportEnabled()) {
            return;
        }
        try {
            EventBase event = createEvent();
            if (event == null) {
                return;
            }
            String content = event.toJson().toString();
            if (validate(content)) {
                owner.trackEvent(content, 0);
            }
        } catch (Throwable e) {
            Logger.error(taskName, e);
            ErrorReporter.getInstance(EventCache.appContext).report(e, 8001, taskName + " error : " + e.toString());
        }
    }
}
