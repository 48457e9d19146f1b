package com.tencent.qqlive.mediaplayer.report;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class PlayerQualityReportBase$4 implements Runnable {
        
        PlayerQualityReportBase$4(PlayerQualityReportBase playerqualityreportbase, ReportProperties reportproperties) {
            reporter = playerqualityreportbase;
            params = reportproperties;
        }

        @Override
        public void run() {
            // Adds the same four fields as runnable $2 before the report is written to disk.
            params.put("net_type", VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext()));
            params.put("network_type", VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext()));
            params.put("os_ver", Build.VERSION.RELEASE);
            params.put("dev_model", Build.MODEL);
            // The file name is the flow id read when this task runs. If event 15 changed the id
            // after saveMessage queued the task, this may differ from the id current at that time.
            PlayerQualityReportBase.mCache.writeFile(reporter.mCommonParams.mFlowId, params.getProperties());
        }

        final ReportProperties params;
        final PlayerQualityReportBase reporter;
    }
