/*
 * Draws progress as a circular arc that starts at 12 o'clock and sweeps clockwise by the value of
 * progress in degrees. It can also draw a centred percentage label, computed as progress divided
 * by the full 360-degree sweep and scaled to 100. The size is re-read on each draw, and the circle
 * fits the shorter side, anchored at the top-left corner. Styled attributes can override the arc
 * color, the track color and a drawable; otherwise the constructor defaults are kept.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.synopsis.ResourceIds;

@SuppressWarnings("unused")
public class CircularProgressBar extends View {

    /**
     * -90 degrees in Canvas.drawArc points straight up, so an arc of progress 0 begins at the top.
     */
    private final float startAngle = -90f;
    private boolean showText;

    // circle and text colors
    private int progressColor;
    private int trackColor;
    private int textColor;

    private int viewHeight;
    private int viewWidth;

    /**
     * Progress is a sweep angle in degrees, not a fraction; 180 draws a half circle.
     */
    private float progress = 0.0f;
    private int strokeWidth = 20;
    private Paint paint;
    private float fullSweep = 360;
    private boolean roundCap;
    private int animDuration = 400;
    private Drawable drawable;

    // the percentage shown when the arc covers the full sweep
    private int percentMax = 100;

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // circle color
        progressColor = Color.BLACK;
        trackColor = Color.WHITE;
        textColor = Color.BLACK;
        showText = false;

        // Attributes are read after the defaults are set, so values from XML replace black and
        // white.
        readAttributes(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // readAttributes runs again here after the three-argument constructor, which creates a new
        // Paint and reads the attributes a second time.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.circularProgressBar);
            progressColor = typedArray.getColor(0, Color.BLACK);
            trackColor = typedArray.getColor(1, Color.WHITE);
            drawable = typedArray.getDrawable(2);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateSize();

        drawProgressArc(canvas);

        if (showText) {
            drawText(canvas);
        }

        if (drawable != null) {
            drawDrawable(canvas);
        }
    }

    private void drawDrawable(Canvas canvas) {

    }

    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    private void drawProgressArc(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view. For example, a
        // 200x300 view with a stroke of 20 gives a diameter of 200 and an oval from 10 to 190.
        int circleDiameter = Math.min(viewWidth, viewHeight);
        float halfStrokeWidth = (float) (strokeWidth / 2.0);
        RectF circleOval = new RectF(halfStrokeWidth, halfStrokeWidth, circleDiameter - halfStrokeWidth, circleDiameter - halfStrokeWidth);

        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawArc(circleOval, startAngle, progress, false, paint);
    }

    private void drawText(Canvas canvas) {
        // The text size is a fifth of the shorter side, so a 200-pixel circle gets 40-pixel text.
        paint.setTextSize(Math.min(viewWidth, viewHeight) / 5f);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);

        // text center
        int xPos = (canvas.getWidth() / 2);
        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit centred on the canvas midline.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(percentOf(progress) + "%", xPos, yPos, paint);
    }

    private int percentOf(float p) {
        // Degrees become a percentage: a progress of 90 gives 100 * 90 / 360 = 25, and the cast
        // cuts off any fraction, so 89 gives 24.
        return (int) (percentMax * p / fullSweep);
    }
}
