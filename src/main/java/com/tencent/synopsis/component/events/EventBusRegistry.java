/*
 * Hands out one lazily created EventBus per string key, each built with no-subscriber messages
 * turned off, and returns that same bus on later calls.
 */
package com.tencent.synopsis.component.events;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class EventBusRegistry {
    private static HashMap<String, EventBus> buses = new HashMap<String, EventBus>();

    /**
     * Synchronized so two threads asking for a new key at once get one shared bus rather than two.
     */
    public static synchronized EventBus get(String key) {
        EventBus eventBus;
        if (!buses.containsKey(key)) {
            eventBus = EventBus.builder().logNoSubscriberMessages(false).build();
            buses.put(key, eventBus);
        }
        else {
            eventBus = buses.get(key);
        }
        return eventBus;
    }
}
