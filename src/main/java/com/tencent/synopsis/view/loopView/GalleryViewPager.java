package com.tencent.synopsis.view.loopView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The gallery's ViewPager: with auto-scroll on it moves to the next page every few seconds while
 * started; with looping on the last page is followed by the first. Swiping can be turned off.
 */
public class GalleryViewPager extends ViewPager {
    private static final long SCROLL_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrollEnabled;
    private boolean swipeEnabled = true;
    private boolean loopEnabled;
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            int next = getCurrentItem() + 1;
            if (next >= count && loopEnabled) {
                next = 0;
            }
            if (next < count) {
                setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        autoScrollEnabled = enabled;
        if (!enabled) {
            stopAutoScroll();
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    public void startAutoScroll() {
        if (autoScrollEnabled && !scrolling) {
            scrolling = true;
            handler.postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
