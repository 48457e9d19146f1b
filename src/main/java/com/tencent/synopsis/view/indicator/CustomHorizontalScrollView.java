/*
 * Horizontal scroll view that passes each scroll position change to one optional listener and
 * calls GestureCompat.onTouchDown when a down event goes through touch interception.
 */
package com.tencent.synopsis.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.tencent.synopsis.view.hlistview.util.GestureCompat;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the first down event triggers the call. Moves and ups go straight to the
        // superclass, whose return value still decides interception.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GestureCompat.onTouchDown();
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Single listener slot. A later setScrollListener call replaces it, and null means no callback
     * is made.
     */
    private ScrollListener listener = null;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Scrolls horizontally only, with animation. A positive pixel count moves the content right
     * and a negative one moves it left.
     */
    public final void smoothScrollByOffset(int pixel) {
        smoothScrollBy(pixel, 0);
    }
}
