/*
 * Replays the reports cached on disk through the reporter on a pool thread. It checks and sets the
 * static Init flag under the PlayerQualityReportBase class lock, so concurrent reporters cannot
 * send the cache twice.
 */
package com.tencent.qqlive.mediaplayer.report;

class CachedReportReplayRunnable implements Runnable {
        
        CachedReportReplayRunnable(PlayerQualityReportBase reporter) {
            this.reporter = reporter;
        }

        @Override
        public void run() {
            synchronized (PlayerQualityReportBase.class) {
                // 缓存的上报只在首次创建时补发一次
                if(!PlayerQualityReportBase.Init)
                {
                    reporter.handleLastMsg(reporter.mCtx);
                    PlayerQualityReportBase.Init = true;
                }
                return;
            }
        }

        final PlayerQualityReportBase reporter;
    }
