package com.tencent.common.util;

import android.os.Build;

/**
 * The device's processor family, from the Android ABIs the device reports.
 */
public class CpuUtils {

    /**
     * True when the device's preferred ABI is x86 or x86_64.
     */
    public static boolean isX86Arch() {
        String abi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS != null
                && Build.SUPPORTED_ABIS.length > 0) {
            abi = Build.SUPPORTED_ABIS[0];
        }
        if (abi == null || abi.isEmpty()) {
            abi = Build.CPU_ABI;
        }
        return abi != null && abi.startsWith("x86");
    }
}
