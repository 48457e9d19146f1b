/*
 * Exposes a statically held Resources.Theme through getTheme.
 */
package com.tencent.common.util;

import android.content.res.Resources;

public class ThemeHolder {

    private static Resources.Theme theme;
    private static int themeSetting = 0;

    public static Resources.Theme getTheme() {
        return theme;
    }
}
