package com.tencent.common.util;

/**
 * DeviceInfo under the name the stats reporter uses.
 */
public class DeviceUtils extends DeviceInfo {

    public static int getOperator() {
        return getOperatorType();
    }
}
