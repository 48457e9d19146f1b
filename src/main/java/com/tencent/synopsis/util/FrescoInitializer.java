/*
 * Starts the Fresco image pipeline at most once per process, with downsampling on and
 * ImageNetworkFetcher handling network loads, and turns on verbose Fresco logging when
 * FeatureToggle is enabled. The static flag, guarded by the synchronized method, makes repeat
 * calls from any thread do nothing.
 */
package com.tencent.synopsis.util;

import android.content.Context;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.config.FeatureToggle;

public class FrescoInitializer {
    private static String TAG = "FrescoInitMgr";

    private static boolean initialized = false;

    /**
     * Initializes Fresco once.
     */
    public static synchronized void init() {
        if (!initialized) {
            Context context = SYNApplication.getAppContext();
            Fresco.initialize(context,
                    ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).setNetworkFetcher(new ImageNetworkFetcher())
                            .build());
            if (FeatureToggle.isEnabled()) {
                FLog.setMinimumLoggingLevel(FLog.VERBOSE);
            }
            // The flag is set only after Fresco.initialize returns, so if initialization throws, a
            // later call tries again.
            initialized = true;
        }
    }
}
