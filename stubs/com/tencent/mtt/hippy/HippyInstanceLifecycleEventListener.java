/*
 * Stand-in for the Hippy engine's page lifecycle listener (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy;

public interface HippyInstanceLifecycleEventListener {
    void onInstanceLoad(int instanceId);

    void onInstanceResume(int instanceId);

    void onInstancePause(int instanceId);

    void onInstanceDestroy(int instanceId);
}
