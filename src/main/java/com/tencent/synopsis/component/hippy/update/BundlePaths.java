package com.tencent.synopsis.component.hippy.update;

import com.tencent.synopsis.component.hippy.ContextHolder;

import java.io.File;

/**
 * Where the downloaded bundles live: files/hippy/<module>/<version>/index.android.jsbundle.
 */
public class BundlePaths {
    public static final String BUNDLE_NAME = "index.android.jsbundle";

    public static File getModuleDir(String moduleName, int version) {
        File dir = new File(ContextHolder.getContext().getFilesDir(),
                "hippy" + File.separator + moduleName + File.separator + version);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getBundleFile(String moduleName, int version) {
        return new File(getModuleDir(moduleName, version), BUNDLE_NAME);
    }
}
