package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A subtitle line: its text drawn with a dark outline under the fill, so it reads on any picture.
 */
public class StrokeTextView extends TextView {
    private static final float STROKE_WIDTH = 4f;

    public StrokeTextView(Context context) {
        super(context);
    }

    /** Shows the text (null shows nothing). */
    public void setViewText(String text) {
        setText(text == null ? "" : text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        int fill = getCurrentTextColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(fill);
        super.onDraw(canvas);
    }
}
