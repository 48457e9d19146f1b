/*
 * Clips a RelativeLayout and its children to a rounded rectangle. Attribute 0 of its styleable
 * gives the corner radius, onLayout rebuilds the path from the measured size, and draw clips to it
 * before painting. The radius defaults to 0, so without the attribute or without attrs nothing is
 * clipped.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.AttrResources;

public class RoundRelativeLayout extends RelativeLayout {
    private float radius;
    private Path clipPath;
    private RectF bounds;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrResources.Styleable.roundRelativeLayout);
            // getDimension returns pixels; for example, 8dp at a density of 2.0 gives 16.0.
            radius = a.getDimension(0, 0);
            a.recycle();
        }

        init();
    }


    private void init() {
        setWillNotDraw(false);

        clipPath = new Path();
        bounds = new RectF();

        // A software layer keeps clipPath working where a hardware canvas would not support it.
        if (isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void updateClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Starts at 0,0 because draw receives a canvas already in this view's own coordinates.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        updateClipPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            try {
                // Clipping first cuts both the background and the children to the rounded shape;
                // if it fails, drawing continues unclipped.
                canvas.clipPath(clipPath);
            } catch (Exception e) {
                Logger.verbose("RoundRelativeLayout",e.getMessage());
            }
        }
        super.draw(canvas);

    }

}
