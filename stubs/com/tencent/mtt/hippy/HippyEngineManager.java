/*
 * Stand-in for the Hippy JS UI engine (outside, the maker's, not served; no JS engine is rebuilt).
 * Start-up succeeds at once on the main looper, pages are empty root views whose lifecycle reaches
 * the context's listeners, native modules run through the context's module manager, and a back
 * press is never taken by the page.
 */
package com.tencent.mtt.hippy;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.mtt.hippy.modules.nativemodules.deviceevent.DeviceEventModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HippyEngineManager {
    private final HippyGlobalConfigs configs;
    private final boolean supportDev;
    private final List<HippyEngineEventListener> engineListeners = new CopyOnWriteArrayList<HippyEngineEventListener>();
    private final List<HippyRootView> instances = new ArrayList<HippyRootView>();
    private final HippyEngineContext context;
    private int nextInstanceId = 1;
    private boolean started;

    HippyEngineManager(List<HippyPackage> packages, HippyGlobalConfigs configs, HippyBundleLoader coreBundleLoader,
                       boolean supportDev) {
        this.configs = configs;
        this.supportDev = supportDev;
        this.context = new HippyEngineContext(packages == null ? new ArrayList<HippyPackage>() : packages);
    }

    public boolean getSupportDev() {
        return supportDev;
    }

    public void addEngineEventListener(HippyEngineEventListener listener) {
        engineListeners.add(listener);
    }

    public void removeEngineEventListener(HippyEngineEventListener listener) {
        engineListeners.remove(listener);
    }

    /** Starts the engine; a started engine reports its start once, a later call does nothing. */
    public void initEngineInBackground() {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (HippyEngineEventListener listener : engineListeners) {
                    listener.onEngineInitialized(true);
                }
            }
        });
    }

    public HippyEngineContext getCurrentEngineContext() {
        return context;
    }

    public HippyRootView loadInstance(HippyRootViewParams params) {
        HippyRootView view = new HippyRootView(params.activity != null ? params.activity : configs.application,
                nextInstanceId++, params);
        instances.add(view);
        for (HippyInstanceLifecycleEventListener l : context.lifecycleListeners()) {
            l.onInstanceLoad(view.getInstanceId());
        }
        return view;
    }

    public void onEngineResume() {
        for (HippyRootView view : instances) {
            for (HippyInstanceLifecycleEventListener l : context.lifecycleListeners()) {
                l.onInstanceResume(view.getInstanceId());
            }
        }
    }

    public void onEnginePause() {
        for (HippyRootView view : instances) {
            for (HippyInstanceLifecycleEventListener l : context.lifecycleListeners()) {
                l.onInstancePause(view.getInstanceId());
            }
        }
    }

    /** True when the page took the back press; with no JS running it never does. */
    public boolean onBackPress(DeviceEventModule.InvokeDefaultBackPress handler) {
        return false;
    }

    public void destroyInstance(HippyRootView view) {
        if (view != null && instances.remove(view)) {
            for (HippyInstanceLifecycleEventListener l : context.lifecycleListeners()) {
                l.onInstanceDestroy(view.getInstanceId());
            }
        }
    }

    public void destroyEngine() {
        for (HippyRootView view : new ArrayList<HippyRootView>(instances)) {
            destroyInstance(view);
        }
        context.getModuleManager().destroy();
        engineListeners.clear();
    }
}
