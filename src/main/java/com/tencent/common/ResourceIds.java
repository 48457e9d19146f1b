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
}
