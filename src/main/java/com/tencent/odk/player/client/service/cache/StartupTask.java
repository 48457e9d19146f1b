package com.tencent.odk.player.client.service.cache;

import android.content.Context;

import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.repository.ReportStrategyStore;

/**
 * The cache's first task: opens its settings, starts the session, loads the stored report
 * strategy, and sends the events an earlier run kept when the network is there.
 */
class StartupTask implements Runnable {
    final EventCache cache;

    StartupTask(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.prefs = EventCache.appContext.getSharedPreferences("player_odk_cache", Context.MODE_PRIVATE);
        EventCache.sessionTime = System.currentTimeMillis();
        ReportStrategyStore.load(cache.getCfgContent());
        cache.reportEnabled = StatConfig.isReportEnabled();
        if (NetworkChecker.getInstance(EventCache.appContext).isNetworkAvailable()) {
            EventStore.getInstance(EventCache.appContext).flush();
        }
    }
}
