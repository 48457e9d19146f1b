package com.tencent.common.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.common.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The QR screen shows a QR code that decodes back to its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeGenActivityTest {

    @Test
    public void shownQrCodeDecodesToItsText() throws Exception {
        ActivityController<QRCodeGenActivity> controller = Robolectric.buildActivity(QRCodeGenActivity.class);
        controller.get().setTheme(com.tencent.synopsis.R.style.Theme_AppCompat_Light_NoActionBar);
        QRCodeGenActivity activity = controller.setup().get();

        ImageView image = activity.findViewById(ViewIds.qrImage);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        assertEquals("https://minecraft-zh.gamepedia.com/%E4%B8%8B%E7%95%8C", text);
    }
}
