/*
 * Stand-in for the Hippy engine's package of native modules, JS modules and view controllers
 * (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.List;
import java.util.Map;

public interface HippyPackage {
    Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(HippyEngineContext context);

    List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules();

    List<Class<? extends HippyViewController>> getControllers();
}
