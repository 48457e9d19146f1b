package com.tencent.common.util;

/**
 * View ids made at run time, as AndroidUtils makes them.
 */
public class ViewIdUtil {

    public static int generateViewId() {
        return AndroidUtils.generateViewId();
    }
}
