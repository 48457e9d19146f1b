/*
 * Stand-in for the Hippy engine's JS bundle from a file (outside, not served).
 */
package com.tencent.mtt.hippy.bridge.bundleloader;

import java.io.File;

public class HippyFileBundleLoader implements HippyBundleLoader {
    private final String filePath;

    public HippyFileBundleLoader(String filePath, boolean canUseCodeCache, String codeCacheTag) {
        this.filePath = filePath;
    }

    @Override
    public String getPath() {
        return filePath;
    }

    @Override
    public boolean canRead() {
        return new File(filePath).canRead();
    }
}
