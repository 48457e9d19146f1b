/*
 * Clips itself and its children to a rounded rectangle whose corner radius is attribute 0 of its
 * styleable. onLayout rebuilds the clip path from the measured size, and draw clips the canvas
 * before anything is painted. If attrs are given without that attribute, the radius defaults to 1
 * dp; if no attrs are given, it stays 0 and nothing is clipped.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.AttrResources;
import com.tencent.synopsis.util.AppUtils;

public class RoundConstraintLayout extends ConstraintLayout {
    private float radius;
    private Path clipPath;
    private RectF bounds;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrResources.Styleable.roundConstraintLayout);
            radius = a.getDimension(0, AppUtils.dpToPx(context, 1));
            a.recycle();
        }

        init();
    }


    private void init() {
        // Makes sure the overridden draw runs, instead of the framework skipping this group's own
        // drawing and only drawing its children.
        setWillNotDraw(false);

        clipPath = new Path();
        bounds = new RectF();

        // Path clipping is not supported on hardware-accelerated canvases in older Android
        // versions, so the view draws on a software layer instead.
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

        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        updateClipPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            try {
                // Clipping before super.draw cuts both the background and the children; if
                // clipping throws, the error is logged and drawing goes on unclipped.
                canvas.clipPath(clipPath);
            } catch (Exception e) {
                Logger.verbose("RoundRelativeLayout",e.getMessage());
            }
        }
        super.draw(canvas);

    }

}
