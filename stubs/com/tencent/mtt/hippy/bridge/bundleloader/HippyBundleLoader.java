/*
 * Stand-in for the Hippy engine's JS bundle source (outside, the maker's, not served).
 */
package com.tencent.mtt.hippy.bridge.bundleloader;

public interface HippyBundleLoader {
    /** Where the bundle is read from. */
    String getPath();

    /** Whether the bundle can be read. */
    boolean canRead();
}
