/*
 * Image view that clips its picture to a rectangle with two rounded corners on one side and a
 * circular notch at each corner of the other side. initAttrs reads the radii and the side once,
 * onLayout rebuilds the clip paths from the current size on each layout pass, and onDraw applies
 * them before the image is drawn. From KitKat on, the notches are subtracted into a single path
 * with Path.op. Below KitKat, onDraw clips three times with Region.Op.DIFFERENCE on the software
 * layer set in initAttrs.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.TXImageView;

/**
 * 边缘两个切圆角海海报控件
 */
public class PosterCutCircleView
        extends TXImageView {

    private float    cornerRadius = 0f;     //圆角的大小
    private float    cutRadius     = 0f;     //两个切圆的半径
    private boolean  cutOnTop      = false;  //切圆是否位于视图上方

    private int      viewWidth;   //图片控件宽度
    private int      viewHeight;  //图片控件高度
    private Path     roundPath     = null;
    private Path     leftCutPath   = null;
    private Path     rightCutPath  = null;

    public PosterCutCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.posterCutCircle);
        if (a != null) {
            // Styleable indices 2 and 1 hold the notch radius and corner radius; the notch radius
            // defaults to 6dp.
            cutRadius = a.getDimension(2, AppUtils.dpToPx(context, 6.0F));
            cornerRadius = a.getDimension(1, 1f);
            // Attribute index 0 selects the side: the default value 1 keeps the notches at the
            // bottom, and any other value moves them to the top.
            cutOnTop = (a.getInt(0, 1) != 1);
            a.recycle();
        } else {
            cornerRadius = AppUtils.dpToPx(context, 1f);
            cutRadius = AppUtils.dpToPx(context, 6f);
            cutOnTop = false;
        }
        // clipPath on a hardware-accelerated canvas is unsupported on older Android versions, so
        // this view draws in software on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The paths depend on the view size, so they are rebuilt here rather than once at
        // construction.
        if (cutOnTop) {
            createRoundingParams();
        } else {
            resetHierarchy();
        }
    }

    //圆角位于顶部，两个切圆位于底部
    private void resetHierarchy() {
        roundPath = new Path();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        roundPath.addRoundRect(new RectF(0f, 0f, viewWidth, viewHeight),
                new float[]{
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    0f, 0f, 0f, 0f
                }, Path.Direction.CW);
        leftCutPath = new Path();
        rightCutPath = new Path();
        // Each circle is centred on a bottom corner, so only its inner quarter overlaps the view.
        // For a 100x60 view with cutRadius 6, quarter discs of radius 6 are removed at (0,60) and
        // (100,60).
        leftCutPath.addCircle(0f, viewHeight,
                cutRadius, Path.Direction.CCW);
        rightCutPath.addCircle(viewWidth, viewHeight,
                cutRadius, Path.Direction.CW);
        // Path.op is available only from KitKat; below it the cut paths stay separate and onDraw
        // subtracts them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            roundPath.op(leftCutPath, Path.Op.DIFFERENCE);
            roundPath.op(rightCutPath, Path.Op.DIFFERENCE);
        }
    }

    //圆角位于底部，两个切圆位于顶部
    private void createRoundingParams() {
        roundPath = new Path();
        // Mirror of resetHierarchy: the last four radii round the bottom corners, and the circles
        // sit on the top corners at (0,0) and (viewWidth,0).
        roundPath.addRoundRect(new RectF(0f, 0f, viewWidth, viewHeight),
                new float[]{
                    0f, 0f, 0f, 0f,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                }, Path.Direction.CW);

        leftCutPath = new Path();
        rightCutPath = new Path();
        leftCutPath.addCircle(0f, 0f,
                cutRadius, Path.Direction.CCW);
        rightCutPath.addCircle(viewWidth, 0f,
                cutRadius, Path.Direction.CW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            roundPath.op(leftCutPath, Path.Op.DIFFERENCE);
            roundPath.op(rightCutPath, Path.Op.DIFFERENCE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundPath != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                canvas.clipPath(roundPath);
            } else {
                // Below KitKat the clip is applied only on a canvas that is not hardware
                // accelerated; otherwise the image is drawn unclipped.
                if (leftCutPath != null && rightCutPath != null && !canvas.isHardwareAccelerated()) {
                    canvas.clipPath(roundPath);
                    canvas.clipPath(leftCutPath, Region.Op.DIFFERENCE);
                    canvas.clipPath(rightCutPath, Region.Op.DIFFERENCE);
                }
            }
        }
        super.onDraw(canvas);
    }
}
