package com.tencent.common.util.config;

import com.tencent.common.util.DeviceInfo2;

/**
 * The portrait screen width that DeviceInfo2 measured at start (0 before that).
 */
public class ScreenConfig {
    public static int screenWidth = DeviceInfo2.screenWidth;
}
