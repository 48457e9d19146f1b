/*
 * Stand-in for the Hippy engine's JS event module (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy.modules.javascriptmodules;

public interface EventDispatcher extends HippyJavaScriptModule {
    void receiveNativeEvent(String eventName, Object params);
}
