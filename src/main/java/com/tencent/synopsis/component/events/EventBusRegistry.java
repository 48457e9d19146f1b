package com.tencent.synopsis.component.events;

import org.greenrobot.eventbus.c;

import java.util.HashMap;

public class EventBusRegistry {
    private static HashMap<String, c> buses = new HashMap<String, c>();

    /**
     * One bus per key, created on first request. Synchronized so concurrent callers for a new key
     * get the same instance.
     */
    public static synchronized c get(String key) {
        c eventBus;
        if (!buses.containsKey(key)) {
            eventBus = c.b().a(false).d();
            buses.put(key, eventBus);
        }
        else {
            eventBus = buses.get(key);
        }
        return eventBus;
    }
}
