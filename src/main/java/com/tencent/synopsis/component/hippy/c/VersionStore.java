package com.tencent.synopsis.component.hippy.c;

import com.tencent.common.util.SharedPrefUtil;

/**
 * The bundle version installed on this device for each Hippy module; -1 when none is installed
 * and the bundle shipped in the assets is used.
 */
public class VersionStore {
    private static final String KEY_PREFIX = "HIPPY_MODULE_VERSION_";
    private static final VersionStore INSTANCE = new VersionStore();

    public static VersionStore getInstance() {
        return INSTANCE;
    }

    public int getLocalVersion(String moduleName) {
        if (moduleName == null) {
            return -1;
        }
        return SharedPrefUtil.getInt(KEY_PREFIX + moduleName, -1);
    }

    public void setLocalVersion(String moduleName, int version) {
        if (moduleName != null) {
            SharedPrefUtil.putInt(KEY_PREFIX + moduleName, version);
        }
    }
}
