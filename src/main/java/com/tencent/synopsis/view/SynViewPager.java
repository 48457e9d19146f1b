/*
 * A ViewPager whose two touch handlers catch any exception thrown by the base class, log its
 * message at verbose level and return false. The event is then treated as neither handled nor
 * intercepted, instead of crashing.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qqlivebroadcast.log.Logger;

public class SynViewPager  extends ViewPager {

    public SynViewPager(@NonNull Context context) {
        super(context);
    }

    public SynViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Normal events pass straight through with the base class's result.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Logger.verbose("SynViewPager",e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Logger.verbose("SynViewPager",e.getMessage());
        }
        return false;
    }
}
