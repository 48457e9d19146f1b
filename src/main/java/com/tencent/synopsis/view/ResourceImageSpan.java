/*
 * An image span that draws a drawable resource inline with text. The drawable is loaded lazily and
 * sized to a fixed 20dp square under baseline alignment, or to its intrinsic size otherwise.
 * getSize reports the span's width and reshapes the line's font metrics around the drawable's
 * height, while draw shifts the canvas so the drawable sits on the line bottom or is centred on
 * the text.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.tencent.synopsis.util.AppUtils;

import java.lang.ref.WeakReference;

/**
 * 根据大小设置以资源文件为内容的Span
 */
public class ResourceImageSpan extends ImageSpan {

    private Context context;
    private int resId;
    private int width;
    private int height;

    public ResourceImageSpan(Context context, int resId, int verticalAlignment) {
        super(context, resId, verticalAlignment);
        this.context = context;
        this.resId = resId;
        this.height = AppUtils.dpToPx(context, 20.0F);
        this.width = height;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // By default the drawable's bottom edge is placed on the line's bottom.
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = fmPaint.descent - fmPaint.ascent;
            int drawableHeight = this.drawable.getBounds().bottom - this.drawable.getBounds().top;
            // Centres the drawable on the middle of the text: with y 100, descent 10 and ascent
            // -30 the text spans 70 to 110, and a 60px drawable gives 100 + 10 - (20 + 30) = 60,
            // so it spans 60 to 120 around the same centre, 90.
            transY = y
                    + fmPaint.descent
                    - (textHeight / 2 + drawableHeight
                    / 2);
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Places a quarter of the font height either side of the drawable's middle; drawable
            // height 60 and font height 40 give top 20 and bottom 40, so ascent becomes -40 and
            // descent 20.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }


    private WeakReference<Drawable> drawableRef;

    private Drawable getCachedDrawable() {
        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<Drawable>(getDrawable());
        }
        return drawableRef.get();
    }

    private Drawable drawable;

    @Override
    public Drawable getDrawable() {
        // The drawable is loaded only once; if loading throws, the error is printed and null is
        // returned, so the next call tries again.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                if (mVerticalAlignment == ALIGN_BASELINE) {
                    drawable.setBounds(0, 0, width, height);
                } else {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }
}
