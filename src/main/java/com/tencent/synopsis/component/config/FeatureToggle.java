/*
 * Holds a static flag that starts disabled; isEnabled returns its negation, so it reports false
 * unless the flag is changed.
 */
package com.tencent.synopsis.component.config;

import com.tencent.synopsis.util.PriorityListenerManager;

public class FeatureToggle {
    private static boolean disabled = true;
    private static PriorityListenerManager<Object> cache = new PriorityListenerManager<>();

    public static boolean isEnabled()
    {
        return !disabled;
    }
}
