/*
 * Configures a Hippy engine for one activity. It supplies the app's single module package and
 * picks the bundled core JavaScript asset by framework. It also builds global configs with the
 * app's HTTP, image loading, monitoring and exception adapters. getPackages creates the
 * HippyModulePackage lazily and reuses it. Both engine-manager factory methods hand the new
 * manager to that package so its native module can reach the engine. Those factories read
 * hippyPackage directly, so getPackages must have run before either of them is called.
 */
package com.tencent.synopsis.component.hippy;

import android.app.Activity;

import com.tencent.mtt.hippy.HippyEngineHost;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyGlobalConfigs;
import com.tencent.mtt.hippy.HippyPackage;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyAssetBundleLoader;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.synopsis.component.hippy.adapter.AppEngineMonitorAdapter;
import com.tencent.synopsis.component.hippy.adapter.AppHttpAdapter;
import com.tencent.synopsis.component.hippy.adapter.AppImageLoaderAdapter;
import com.tencent.synopsis.component.hippy.adapter.HippyExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class AppHippyEngineHost extends HippyEngineHost {

    /**
     * Created on the first getPackages call and reused afterwards, so the native module and engine
     * manager it holds survive repeated package queries.
     */
    private HippyModulePackage hippyPackage;
    private Activity activity;
    private String framework;

    public AppHippyEngineHost(Activity activity, String framework) {
        // The base host receives the Application, while the Activity itself is kept for asset
        // loading, for the module package and for the config's application.
        super(activity.getApplication());
        this.activity = activity;
        this.framework = framework;
    }

    @Override
    protected List<HippyPackage> getPackages() {
        List<HippyPackage> list = new ArrayList<HippyPackage>();
        /*
         * 每一个package提供一个Map，用来名字和name传入的java对象的提供器，如：Map["name"] = new Provider() {
         * return java_object; } 如此一来，在js端就可以用过name就可以使用java端的方法。
         */
        if (hippyPackage == null) {
            hippyPackage = new HippyModulePackage(activity);
        }
        list.add(hippyPackage);
        return list;
    }

    @Override
    protected HippyBundleLoader getCoreBundleLoader() {
        // Only the exact string "vue" selects the Vue base bundle; null or any other value, such
        // as "react", falls back to the React base bundle.
        if ("vue".equals(framework)) {
            return new HippyAssetBundleLoader(activity, "hippy/vue.base.android.jsbundle", true, "common");
        } else {
            return new HippyAssetBundleLoader(activity, "hippy/react.base.android.jsbundle", true, "common");
        }
    }

    @Override
    public HippyEngineManager createHippyEngineManager(HippyBundleLoader bundleLoader) {
        HippyEngineManager hippyEngineManager = super.createHippyEngineManager(bundleLoader);
        // Assumes getPackages already set hippyPackage; handing over the manager updates an
        // already built SYNHippyModel and lets later ones be created with it.
        hippyPackage.setEngineManager(hippyEngineManager);
        return hippyEngineManager;
    }

    @Override
    public HippyEngineManager createDebugHippyEngineManager(String serverHost) {
        HippyEngineManager hippyEngineManager = super.createDebugHippyEngineManager(serverHost);
        // Same hand-off as the normal path, for an engine that loads from the given debug server
        // host.
        hippyPackage.setEngineManager(hippyEngineManager);
        return hippyEngineManager;
    }

    @Override
    public HippyGlobalConfigs getHippyGlobalConfigs() {
        // Each call builds fresh adapter instances; nothing is cached between calls.
        return new HippyGlobalConfigs.Builder()
                .setApplication(activity.getApplication())
                .setHttpAdapter(new AppHttpAdapter())
                .setImageLoaderAdapter(new AppImageLoaderAdapter())
                .setEngineMonitorAdapter(new AppEngineMonitorAdapter())
                .setExceptionHandler(new HippyExceptionHandler())
                .build();
    }

}
