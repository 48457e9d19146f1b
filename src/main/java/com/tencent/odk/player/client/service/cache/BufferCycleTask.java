/*
 * A periodic check that runs on EventCache's scheduler while events are waiting for the network.
 * When online, it sends according to the report strategy (INSTANT flushes, BATCH checks the batch
 * buffer) and clears bufferCycleScheduled. When offline, it schedules another run of itself after
 * the buffer cycle delay and moves one batch from memory to EventStore. The cycle therefore
 * repeats until a run finds the network available.
 */
package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.player.OdkStatReportStrategy;
import com.tencent.odk.player.StatConfig;
import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.player.client.iostat.EventStore;
import com.tencent.odk.player.client.util.Logger;

class BufferCycleTask implements Runnable {
    final EventCache cache;

    BufferCycleTask(EventCache cache){
        this.cache = cache;
    }

    @Override
    public void run() {
        try{
            OdkStatReportStrategy strategy = StatConfig.getReportStrategy(EventCache.appContext);
            NetworkChecker checker = NetworkChecker.getInstance(EventCache.appContext);
                        boolean isConnected = checker.isNetworkAvailable();
                        if (isConnected) {
                            if(strategy == OdkStatReportStrategy.INSTANT){
                                cache.flushInstant();
                            }else if(strategy == OdkStatReportStrategy.BATCH){
                                cache.checkBatchBuffer();
                            }
                            // The flag is cleared here because only this task sees the cycle end,
                            // so the next offline checkBuffer can start a fresh cycle.
                            if (cache.bufferCycleScheduled.compareAndSet(true, false)) {
                                Logger.debug("cancel check buffer  periodic");
                            }
                        } else {
                            // The next run is scheduled before the save, so an exception from save
                            // still leaves the cycle going.
                            cache.scheduleBufferCycle();
//                           如果缓存中没有事件，就不需要走下面的流程
                            if(cache.eventCache.size() != 0){
                                EventStore.getInstance(EventCache.appContext).save(cache.pollEvents(), false);
                            }
                        }
        }catch (Throwable e){
            Logger.error("bathCheckBufferCycle",e);
            ErrorReporter.getInstance(EventCache.appContext).report(e, 8001, "bathCheckBufferCycle "+e.toString());
        }
    }
}
