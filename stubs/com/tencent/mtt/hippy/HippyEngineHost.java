/*
 * Stand-in for the Hippy engine's host (outside, the maker's, not served): makes engine managers
 * from the app's packages and core bundle.
 */
package com.tencent.mtt.hippy;

import android.app.Application;

import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;

import java.util.List;

public abstract class HippyEngineHost {
    protected final Application application;

    public HippyEngineHost(Application application) {
        this.application = application;
    }

    protected abstract List<HippyPackage> getPackages();

    protected HippyBundleLoader getCoreBundleLoader() {
        return null;
    }

    public HippyGlobalConfigs getHippyGlobalConfigs() {
        return new HippyGlobalConfigs.Builder().setApplication(application).build();
    }

    public HippyEngineManager createHippyEngineManager() {
        return createHippyEngineManager(getCoreBundleLoader());
    }

    public HippyEngineManager createHippyEngineManager(HippyBundleLoader coreBundleLoader) {
        return new HippyEngineManager(getPackages(), getHippyGlobalConfigs(), coreBundleLoader, false);
    }

    public HippyEngineManager createDebugHippyEngineManager(String debugEntry) {
        return new HippyEngineManager(getPackages(), getHippyGlobalConfigs(), null, true);
    }
}
