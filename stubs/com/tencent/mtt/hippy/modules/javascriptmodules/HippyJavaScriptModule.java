/*
 * Stand-in for the Hippy engine's marker of a JS-side module that Java calls (outside, not served).
 */
package com.tencent.mtt.hippy.modules.javascriptmodules;

public interface HippyJavaScriptModule {
}
