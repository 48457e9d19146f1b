/*
 * Stand-in for the Hippy engine's context (outside, the maker's, not served): its module registry
 * and the listeners to the lifecycle of its pages.
 */
package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.modules.HippyModuleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HippyEngineContext {
    private final HippyModuleManager moduleManager;
    private final List<HippyInstanceLifecycleEventListener> listeners =
            new CopyOnWriteArrayList<HippyInstanceLifecycleEventListener>();

    HippyEngineContext(List<HippyPackage> packages) {
        moduleManager = new HippyModuleManager(this, packages);
    }

    public HippyModuleManager getModuleManager() {
        return moduleManager;
    }

    public void addInstanceLifecycleEventListener(HippyInstanceLifecycleEventListener listener) {
        listeners.add(listener);
    }

    public void removeInstanceLifecycleEventListener(HippyInstanceLifecycleEventListener listener) {
        listeners.remove(listener);
    }

    List<HippyInstanceLifecycleEventListener> lifecycleListeners() {
        return listeners;
    }
}
