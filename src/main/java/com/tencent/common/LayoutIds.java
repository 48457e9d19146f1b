package com.tencent.common;

import com.tencent.synopsis.R;

/**
 * Layouts of the common module's example screens.
 */
public final class LayoutIds {
    public static final int qrCode = R.layout.activity_qr_code;
    public static final int libCommonTest = R.layout.activity_lib_common_test;

    private LayoutIds() {
    }
}
