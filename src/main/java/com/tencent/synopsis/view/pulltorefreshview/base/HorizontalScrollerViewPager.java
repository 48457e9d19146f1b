/*
 * A ViewPager whose paging stays off until setScrollEnabled(true). While it is disabled, both
 * onTouchEvent and onInterceptTouchEvent return false without calling the base class, so swipes
 * neither move pages nor are taken from children. Exceptions from the base handlers are logged and
 * reported as false.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.log.Logger;

public class HorizontalScrollerViewPager extends ViewPager {
    /**
     * The default false means a freshly inflated pager ignores touch entirely.
     */
    private boolean scrollEnabled = false;
    public HorizontalScrollerViewPager(@NonNull Context context) {
        super(context);
    }

    public HorizontalScrollerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean ret = false;
        try {
            if (scrollEnabled) {
                ret = super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            // A throw leaves ret at false, so the event counts as unhandled.
            Logger.verbose("HorizontalScrollerViewP", e.getMessage());
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (scrollEnabled) {
                result = super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            Logger.verbose("HorizontalScrollerViewP", e.getMessage());
        }
        return result;
    }
}
