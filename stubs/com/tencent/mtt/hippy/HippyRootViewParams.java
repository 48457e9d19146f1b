/*
 * Stand-in for the Hippy engine's page parameters (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy;

import android.app.Activity;

import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.mtt.hippy.common.HippyMap;

public class HippyRootViewParams {
    public final HippyBundleLoader bundleLoader;
    public final Activity activity;
    public final String name;
    public final HippyMap launchParams;

    private HippyRootViewParams(Builder b) {
        bundleLoader = b.bundleLoader;
        activity = b.activity;
        name = b.name;
        launchParams = b.launchParams;
    }

    public static class Builder {
        private HippyBundleLoader bundleLoader;
        private Activity activity;
        private String name;
        private HippyMap launchParams;

        public Builder setBundleLoader(HippyBundleLoader loader) {
            bundleLoader = loader;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLaunchParams(HippyMap params) {
            launchParams = params;
            return this;
        }

        public HippyRootViewParams build() {
            return new HippyRootViewParams(this);
        }
    }
}
