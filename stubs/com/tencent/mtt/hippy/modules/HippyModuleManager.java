/*
 * Stand-in for the Hippy engine's module registry (outside, the maker's, not served). Native
 * modules come from the packages' providers and are called by the names in their @HippyNativeModule
 * and @HippyMethod annotations, with the arguments in order and a Promise last when the method
 * takes one. There is no JS side: what Java sends to a JS module is kept, in order, in jsCalls().
 */
package com.tencent.mtt.hippy.modules;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyPackage;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HippyModuleManager {
    /** One call that Java made on a JS module. */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JsCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }
    }

    private final Map<String, Provider<? extends HippyNativeModuleBase>> providers =
            new HashMap<String, Provider<? extends HippyNativeModuleBase>>();
    private final Map<String, HippyNativeModuleBase> modules = new HashMap<String, HippyNativeModuleBase>();
    private final List<JsCall> jsCalls = Collections.synchronizedList(new ArrayList<JsCall>());

    public HippyModuleManager(HippyEngineContext context, List<HippyPackage> packages) {
        for (HippyPackage pkg : packages) {
            Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> map =
                    pkg.getNativeModules(context);
            if (map == null) {
                continue;
            }
            for (Map.Entry<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> e : map.entrySet()) {
                HippyNativeModule annotation = e.getKey().getAnnotation(HippyNativeModule.class);
                providers.put(annotation != null ? annotation.name() : e.getKey().getSimpleName(), e.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends HippyJavaScriptModule> T getJavaScriptModule(final Class<T> moduleClass) {
        return (T) Proxy.newProxyInstance(moduleClass.getClassLoader(), new Class<?>[]{moduleClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : moduleClass.getSimpleName();
                }
                jsCalls.add(new JsCall(moduleClass.getSimpleName(), method.getName(), args == null ? new Object[0] : args));
                return null;
            }
        });
    }

    public List<JsCall> jsCalls() {
        return jsCalls;
    }

    /** The module registered under a JS name, made by its provider on first use; null if none. */
    public synchronized HippyNativeModuleBase getNativeModule(String name) {
        HippyNativeModuleBase module = modules.get(name);
        if (module == null && providers.containsKey(name)) {
            module = providers.get(name).get();
            modules.put(name, module);
        }
        return module;
    }

    /** Calls a native method as JS does; the returned promise holds its answer. */
    public Promise callNativeMethod(String moduleName, String methodName, HippyArray params) {
        Promise promise = new Promise();
        HippyNativeModuleBase module = getNativeModule(moduleName);
        Method target = null;
        if (module != null) {
            for (Method m : module.getClass().getMethods()) {
                HippyMethod annotation = m.getAnnotation(HippyMethod.class);
                if (annotation != null && annotation.name().equals(methodName)) {
                    target = m;
                }
            }
        }
        if (target == null) {
            promise.reject("no method " + moduleName + "." + methodName);
            return promise;
        }
        Class<?>[] types = target.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = promise;
            } else if (params != null && next < params.size()) {
                args[i] = params.get(next++);
            }
        }
        try {
            target.invoke(module, args);
        } catch (InvocationTargetException e) {
            promise.reject(String.valueOf(e.getCause()));
        } catch (IllegalAccessException | IllegalArgumentException e) {
            promise.reject(e.toString());
        }
        return promise;
    }

    public void destroy() {
        for (HippyNativeModuleBase module : modules.values()) {
            module.destroy();
        }
        modules.clear();
    }
}
