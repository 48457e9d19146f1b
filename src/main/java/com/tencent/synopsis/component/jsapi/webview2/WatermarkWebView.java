/*
 * Draws each child as usual, then, while FeatureToggle is enabled, paints a small label at (10,
 * 50) over it. The label gives the X5 core and SDK versions when the X5 extension is present, and
 * the system core otherwise.
 */
package com.tencent.synopsis.component.jsapi.webview2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.synopsis.component.config.FeatureToggle;

/**
 * 向X5内核WebView 增加水印
 */
public class WatermarkWebView extends WebView {

    public WatermarkWebView(Context context) {
        super(context);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean b = super.drawChild(canvas, child, drawingTime);
        // The label is drawn after the child so it sits on top, and save/restore leaves the canvas
        // state as it was for later children; the child's own return value is passed back.
        if (FeatureToggle.isEnabled()) {
            canvas.save();
            // Set the paint for that text
            Paint paint = new Paint();
            // ARGB with alpha 0x7f gives roughly half-transparent pure red.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24);
            paint.setAntiAlias(true);
            if (getX5WebViewExtension() != null) {
                canvas.drawText("X5 Core:" + WebView.getTbsCoreVersion(getContext()) + " SDK:" + WebView.getTbsSDKVersion(getContext()), 10, 50, paint);
            } else {
                canvas.drawText("Sys Core", 10, 50, paint);
            }

            // Restore the canvas after drawing the text
            canvas.restore();
        }
        return b;
    }
}
