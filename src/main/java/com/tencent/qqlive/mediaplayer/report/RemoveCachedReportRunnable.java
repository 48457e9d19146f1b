/*
 * Deletes, on a pool thread, the cached report named by the flow id captured when delMessage
 * queued this task.
 */
package com.tencent.qqlive.mediaplayer.report;

class RemoveCachedReportRunnable implements Runnable {
        
        RemoveCachedReportRunnable(PlayerQualityReportBase reporter, String flowId) {
            this.reporter = reporter;
            this.flowId = flowId;
        }

        @Override
        public void run() {
            PlayerQualityReportBase.mCache.rmFile(flowId);
        }

        final PlayerQualityReportBase reporter;
        final String flowId;
    }
