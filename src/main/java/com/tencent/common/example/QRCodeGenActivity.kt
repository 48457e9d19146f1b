/*
 * Shows a QR code: QrCodeBitmaps.create turns a fixed URL into a bitmap, which goes into the
 * qrImage view.
 */
package com.tencent.common.example

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.tencent.common.LayoutIds
import com.tencent.common.ViewIds
import com.tencent.common.util.qrcode.QrCodeBitmaps

class QRCodeGenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.qrCode)
        // This runs synchronously inside onCreate, so building the bitmap delays the first screen.
        val result = QrCodeBitmaps.create("https://minecraft-zh.gamepedia.com/%E4%B8%8B%E7%95%8C", 0)
        findViewById<ImageView>(ViewIds.qrImage).setImageBitmap(result)
    }

}
