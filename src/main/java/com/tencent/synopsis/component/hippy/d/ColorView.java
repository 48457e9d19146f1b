package com.tencent.synopsis.component.hippy.d;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The native view behind the "MyView" component: a plain area filled with one colour, which the
 * page changes with the changeColor function.
 */
public class ColorView extends View {
    private int color;

    public ColorView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(color);
    }
}
