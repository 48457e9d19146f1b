package com.tencent.common.example

import android.app.Activity
import android.content.Intent
import android.view.View

/**
 * The library test screen's button: opens the QR code example screen.
 */
class ButtonClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, QRCodeGenActivity::class.java))
    }
}
