/*
 * Registers one native module, SYNHippyModel, and one view controller, ColorViewController, with
 * the Hippy engine. The package owns the shared module instance and the current engine manager.
 * HippyModelProvider creates the module lazily from these fields. setEngineManager keeps an
 * already built module in step with the newest manager.
 */
package com.tencent.synopsis.component.hippy;

import android.app.Activity;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyPackage;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.synopsis.component.hippy.d.ColorViewController;
import com.tencent.synopsis.component.hippy.module.SYNHippyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippyModulePackage implements HippyPackage {
    /**
     * Package-private so HippyModelProvider can read and fill it; null until the first provider
     * get.
     */
    SYNHippyModel hippyModel;
    HippyEngineManager engineManager;
    Activity activity;

    public HippyModulePackage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(
            HippyEngineContext hippyEngineContext) {
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> map =
                new HashMap<>();
        // A new map and provider are built per call, but every provider writes the same hippyModel
        // field, so all engine contexts served by this package share the first module created.
        map.put(SYNHippyModel.class, new HippyModelProvider(this, hippyEngineContext));
        return map;
    }

    @Override
    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        return null;
    }

    @Override
    public List<Class<? extends HippyViewController>> getControllers() {
        List<Class<? extends HippyViewController>> list = new ArrayList<Class<? extends HippyViewController>>();
        list.add(ColorViewController.class);
        return list;
    }

    public void setEngineManager(HippyEngineManager engineManager) {
        // An existing module is updated here; a module created later gets engineManager through
        // the provider instead.
        if (hippyModel != null) {
            hippyModel.setHippyEngineManager(engineManager);
        }
        this.engineManager = engineManager;
    }
}
