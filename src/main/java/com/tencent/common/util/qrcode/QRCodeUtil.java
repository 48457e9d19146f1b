package com.tencent.common.util.qrcode;

import android.graphics.Bitmap;

/**
 * The poster's QR code: {@link QrCodeBitmaps} under the name the poster code calls.
 */
public class QRCodeUtil {
    public static Bitmap createQRCode(String text, int size) {
        return QrCodeBitmaps.create(text, size);
    }
}
