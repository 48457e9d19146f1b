/*
 * Finishes and sends one report off the caller's thread. run adds the network type, network class,
 * OS release and device model, read at send time, and then passes the properties to the reporter's
 * _sendEvent.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class SendEventRunnable implements Runnable {
        
        SendEventRunnable(PlayerQualityReportBase reporter, ReportProperties params, Context context, String eventName) {
            this.reporter = reporter;
            this.params = params;
            ctx = context;
            this.eventName = eventName;
        }

        @Override
        public void run() {
            params.put("net_type", VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext()));
            params.put("network_type", VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext()));
            params.put("os_ver", Build.VERSION.RELEASE);
            params.put("dev_model", Build.MODEL);
            // The context and event name were fixed when sendEvent queued this task, and params is
            // its own object. Resets by a later event 12 therefore do not change what is sent.
            reporter._sendEvent(ctx, eventName, params.getProperties());
        }

        final ReportProperties params;
        final PlayerQualityReportBase reporter;
        final String eventName;
        final Context ctx;
    }
