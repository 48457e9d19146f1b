package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

/** Sets up the SDK's reporting once, at SDK init: the statistics channel the reports go to. */
public class ReportOptions {
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        MtaOptions.initMTAConfig(context.getApplicationContext(), true);
    }
}
