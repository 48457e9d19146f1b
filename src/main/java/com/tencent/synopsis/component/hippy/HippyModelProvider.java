/*
 * Provider that Hippy calls for the SYNHippyModel native module. On the first get it builds the
 * module from the package's activity and engine manager and stores it in the package, so later
 * calls and other providers of the same package return that one instance.
 */
package com.tencent.synopsis.component.hippy;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.synopsis.component.hippy.module.SYNHippyModel;

class HippyModelProvider implements Provider {
    final HippyModulePackage outer;
    final HippyEngineContext context;

    HippyModelProvider(HippyModulePackage outer, HippyEngineContext context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public Object get() {
        return getHippyModel();
    }

    public HippyNativeModuleBase getHippyModel() {
        // If the package's engineManager is still null here, the module is built with null and
        // receives the manager from a later setEngineManager.
        if (outer.hippyModel == null) {
            outer.hippyModel =
                    new SYNHippyModel(context, outer.activity, outer.engineManager);
        }
        return outer.hippyModel;
    }
}
