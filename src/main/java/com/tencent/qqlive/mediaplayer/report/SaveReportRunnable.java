package com.tencent.qqlive.mediaplayer.report;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class SaveReportRunnable implements Runnable {
        
        SaveReportRunnable(PlayerQualityReportBase reporter, ReportProperties params) {
            this.reporter = reporter;
            this.params = params;
            flowId = reporter.mCommonParams.mFlowId;
        }

        @Override
        public void run() {
            // Adds the same four fields as SendEventRunnable before the report is written to disk.
            params.put("net_type", VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext()));
            params.put("network_type", VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext()));
            params.put("os_ver", Build.VERSION.RELEASE);
            params.put("dev_model", Build.MODEL);
            // The file name is the flow id read when saveMessage queued this task, so a later
            // change of the id by event 15 does not affect it.
            PlayerQualityReportBase.mCache.writeFile(flowId, params.getProperties());
        }

        final String flowId;
        final ReportProperties params;
        final PlayerQualityReportBase reporter;
    }
