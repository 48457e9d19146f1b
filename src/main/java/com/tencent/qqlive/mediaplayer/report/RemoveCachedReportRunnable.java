package com.tencent.qqlive.mediaplayer.report;

class RemoveCachedReportRunnable implements Runnable {
        
        RemoveCachedReportRunnable(PlayerQualityReportBase playerqualityreportbase, String s) {
            reporter = playerqualityreportbase;
            flowId = s;
        }

        @Override
        public void run() {
            // Deletes the cached report stored under this flow id.
            PlayerQualityReportBase.mCache.rmFile(flowId);
        }

        final PlayerQualityReportBase reporter;
        final String flowId;
    }
