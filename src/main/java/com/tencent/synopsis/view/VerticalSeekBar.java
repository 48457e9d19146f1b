/*
 * A SeekBar that is drawn and touched vertically. Measurement and size changes swap width and
 * height, drawing rotates the canvas by -90 degrees, and touches map the y coordinate to progress,
 * with the top giving the maximum. On touch down it starts dragging at once, or, when
 * isTouchHandled is true, it waits until the finger moves past the touch slop. After each
 * setProgress and each down, move and up event, onSizeChanged is called again with the current
 * size, so the superclass lays out the track and thumb again.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

/**
 * 自定义垂直的SeekBar
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Added as a starting offset to every touch-derived progress that falls inside the padded
     * area.
     */
    float baseProgress;
    Context context;
    private boolean dragging;
    private float touchStartY;
    private boolean touchHandled = false;
    /**
     * Set only in the three-argument constructor; otherwise it stays 0.
     */
    private int touchSlop;


    public VerticalSeekBar(Context context) {
        super(context);
        this.context = context;
    }


    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isTouchHandled() {
        return touchHandled;
    }

    // Width and height are swapped because the bar is drawn rotated by -90 degrees.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the height, minus twice the thumb offset dimension, as its width,
        // and the width as its height.
        super.onSizeChanged((int) (h - 2 * SYNApplication.getInstance().getResources().getDimension(R.dimen.vertical_seekbar_thumb_offset)), w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The view is measured with swapped specs, then the result is swapped back so the view
        // occupies the transposed box.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the rotation the bar's horizontal axis runs upward, so shifting by minus the
        // height (less the thumb offset) brings it back inside the view's bounds.
        canvas.translate(-getHeight() + SYNApplication.getInstance().getResources().getDimension(R.dimen.vertical_seekbar_thumb_offset), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In this mode the down position is only recorded; dragging begins in MOVE once
                // the finger has travelled past touchSlop.
                if (isTouchHandled()) {
                    touchStartY = event.getY();
                    break;
                }
                setPressed(true);
                invalidate();
                startDragging();
                updateProgressFromTouch(event);
                // Stops ancestors such as scrolling containers from taking over the gesture while
                // the bar is being dragged.
                disallowParentIntercept();
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgressFromTouch(event);
                } else if (Math.abs(event.getY() - touchStartY) > this.touchSlop) {
                    setPressed(true);
                    invalidate();
                    startDragging();
                    updateProgressFromTouch(event);
                    disallowParentIntercept();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgressFromTouch(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold,
                    // should be interpreted as a tap-seek to that location.
                    startDragging();
                    updateProgressFromTouch(event);
                    stopDragging();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                }
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }
        return true;

    }


    private void updateProgressFromTouch(MotionEvent event) {
        int height = getHeight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int available = height - top - bottom;

        int y = (int) event.getY();
        float progress;
        float scale;
        int progressY;
        // Touches below the bottom padding give 0 and touches above the top padding give getMax(),
        // both ignoring baseProgress. Inside, with height 200, padding 10 on each side and y 100,
        // available is 180, progressY is 90 and scale is 0.5, so with max 100 and baseProgress 0
        // the progress becomes 50.
        if (y > height - bottom) {
            scale = 0.0f;
            progress = 0.0f;
        } else if (y < top) {
            scale = 1.0f;
            progress = 0.0f;
        } else {
            progress = baseProgress;
            progressY = available - y + top;
            scale = (float) progressY / (float) available;

        }
        progressY = (int) (progress + getMax() * scale);
        setProgress(progressY);


    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    private void disallowParentIntercept() {
        ViewParent parent;
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }


    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Each programmatic progress change also repeats the size pass, so the thumb follows the
        // new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
