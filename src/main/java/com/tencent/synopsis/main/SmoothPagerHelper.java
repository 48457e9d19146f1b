/*
 * Swaps a ViewPager's internal scroller for a SmoothScroller by setting its private mScroller
 * field through reflection, so page scrolls go through that class's startScroll. If the field is
 * missing or cannot be accessed, the error is only logged and the pager keeps its own scroller.
 */
package com.tencent.synopsis.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.reflect.Field;

public class SmoothPagerHelper {

    private ViewPager pager;

    private SmoothScroller scroller;

    public SmoothPagerHelper(ViewPager pager) {
        this.pager = pager;
        initScroller();
    }

    private void initScroller() {
        scroller = new SmoothScroller(pager.getContext());
        try {
            // The field is looked up on the ViewPager class itself, so the swap depends on that
            // library class declaring a field with this exact name.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, scroller);
        } catch (NoSuchFieldException e) {
            Logger.verbose("SmoothPagerHelper", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.verbose("SmoothPagerHelper", e.getMessage());
        }
    }

    /**
     * Scroller whose startScroll uses a zero duration when instantScroll is set, which jumps
     * straight to the target; otherwise it uses the duration the caller asks for.
     */
    public static class SmoothScroller extends Scroller {

        private boolean instantScroll;

        private SmoothScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (instantScroll) {
                super.startScroll(startX, startY, dx, dy, 0);
            } else {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        }
    }
}
