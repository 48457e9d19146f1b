package com.tencent.synopsis.view.dragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a horizontally scrolling child. Once the child can scroll no further, a horizontal drag
 * pulls the content aside; released past the skip threshold (in dp), it tells the SkipCallback:
 * onSkipRight when pulled past the end, onSkipLeft when pulled past the start. The content then
 * springs back.
 */
public class DragAllowSkipLayout extends FrameLayout {
    private SkipCallback skipListener;
    private int skipThreshold = 100;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public DragAllowSkipLayout(Context context) {
        this(context, null);
    }

    public DragAllowSkipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSkipThreshold(int thresholdDp) {
        this.skipThreshold = thresholdDp;
    }

    public void setSkipListener(SkipCallback listener) {
        this.skipListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                View child = content();
                if (Math.abs(dx) > touchSlop && (child == null || !child.canScrollHorizontally(dx < 0 ? 1 : -1))) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (child != null) {
                    // Half the finger's travel, so the pull feels stretched.
                    child.setTranslationX(child.getTranslationX() + (ev.getX() - lastX) / 2);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = (ev.getX() - downX) / 2;
                if (child != null) {
                    child.animate().translationX(0).setDuration(200).start();
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && skipListener != null) {
                    float threshold = skipThreshold * getResources().getDisplayMetrics().density;
                    if (-pulled > threshold) {
                        skipListener.onSkipRight();
                    } else if (pulled > threshold) {
                        skipListener.onSkipLeft();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
