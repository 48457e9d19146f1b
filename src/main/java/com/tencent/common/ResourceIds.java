package com.tencent.common;

/**
 * Resource ids referenced by the common module.
 */
public final class ResourceIds {
    /**
     * Compile-time constant, so referencing classes inline this value at build.
     */
    public static final class Id {
        public static final int resourceId = 0x7f0a01bb;
    }

    public static final class Strings {
        /**
         * Appended to the package name to name the default shared preferences file.
         */
        public static final int prefsNameSuffix = com.tencent.synopsis.R.string.prefs_name_suffix;
    }
}
