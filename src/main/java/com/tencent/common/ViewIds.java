package com.tencent.common;

import com.tencent.synopsis.R;

/**
 * View ids of the common module's example screens.
 */
public final class ViewIds {
    public static final int qrImage = R.id.qr_image;
    public static final int testButton = R.id.test_button;

    private ViewIds() {
    }
}
