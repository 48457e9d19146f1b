/*
 * Shows the libCommonTest layout and wires its test button to a ButtonClickListener that receives
 * this activity.
 */
package com.tencent.common.example

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.tencent.common.LayoutIds
import com.tencent.common.ViewIds

class LibCommonTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.libCommonTest)
        // setContentView must come first, or findViewById finds no button and the call throws.
        findViewById<Button>(ViewIds.testButton).setOnClickListener(ButtonClickListener(this))
    }
}
