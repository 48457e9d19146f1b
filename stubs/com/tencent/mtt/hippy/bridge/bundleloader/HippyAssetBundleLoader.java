/*
 * Stand-in for the Hippy engine's JS bundle from the app's assets (outside, not served).
 */
package com.tencent.mtt.hippy.bridge.bundleloader;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class HippyAssetBundleLoader implements HippyBundleLoader {
    private final Context context;
    private final String assetName;

    public HippyAssetBundleLoader(Context context, String assetName, boolean canUseCodeCache, String codeCacheTag) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    public String getPath() {
        return "assets://" + assetName;
    }

    @Override
    public boolean canRead() {
        try (InputStream in = context.getAssets().open(assetName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
