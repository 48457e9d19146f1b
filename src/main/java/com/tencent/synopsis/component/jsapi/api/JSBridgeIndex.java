package com.tencent.synopsis.component.jsapi.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The methods a page may call: each public @JsApiMethod method of the given API objects, by name.
 * An object given twice is indexed once; the first object that has a name keeps it.
 */
public class JSBridgeIndex {

    public static class Entry {
        public final Object target;
        public final Method method;

        Entry(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    private final HashMap<String, List<Entry>> methods = new HashMap<String, List<Entry>>();

    public JSBridgeIndex(JsApiInterface... apis) {
        List<Object> seen = new ArrayList<Object>();
        for (JsApiInterface api : apis) {
            if (api == null || seen.contains(api)) {
                continue;
            }
            seen.add(api);
            HashMap<String, List<Entry>> own = new HashMap<String, List<Entry>>();
            for (Method m : api.getClass().getMethods()) {
                if (m.isAnnotationPresent(JsApiMethod.class)) {
                    List<Entry> list = own.get(m.getName());
                    if (list == null) {
                        list = new ArrayList<Entry>();
                        own.put(m.getName(), list);
                    }
                    list.add(new Entry(api, m));
                }
            }
            for (String name : own.keySet()) {
                if (!methods.containsKey(name)) {
                    methods.put(name, own.get(name));
                }
            }
        }
    }

    /**
     * The overload of name whose parameters are those the call brings: a JSONObject when the page
     * gave arguments, a JsCallback when it gave a callback, in that order; null when there is none.
     */
    public Entry find(String name, boolean hasArgs, boolean hasCallback) {
        List<Entry> list = methods.get(name);
        if (list == null) {
            return null;
        }
        Entry fallback = null;
        for (Entry e : list) {
            Class<?>[] types = e.method.getParameterTypes();
            int want = (hasArgs ? 1 : 0) + (hasCallback ? 1 : 0);
            if (types.length == want
                    && (!hasArgs || types[0] == org.json.JSONObject.class)
                    && (!hasCallback || types[want - 1] == JsCallback.class)) {
                return e;
            }
            if (fallback == null || types.length > fallback.method.getParameterTypes().length) {
                fallback = e;
            }
        }
        return fallback;
    }

    public boolean has(String name) {
        return methods.containsKey(name);
    }
}
