package com.tencent.qqlive.mediaplayer.report;

class PlayerQualityReportBase$3 implements Runnable {
        
        PlayerQualityReportBase$3(PlayerQualityReportBase playerqualityreportbase, String s) {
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
