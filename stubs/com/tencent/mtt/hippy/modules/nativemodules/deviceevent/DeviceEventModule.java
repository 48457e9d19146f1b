/*
 * Stand-in for the Hippy engine's back-key module (outside, the maker's, not served): when the
 * page does not take a back press, the activity's own back handling runs.
 */
package com.tencent.mtt.hippy.modules.nativemodules.deviceevent;

public class DeviceEventModule {
    public interface InvokeDefaultBackPress {
        void callSuperOnBackPress();
    }
}
