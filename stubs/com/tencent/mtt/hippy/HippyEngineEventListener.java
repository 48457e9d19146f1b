/*
 * Stand-in for the Hippy engine's start-up listener (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy;

public interface HippyEngineEventListener {
    void onEngineInitialized(boolean success);
}
