/*
 * Gesture callbacks that track horizontal scrolling on a slide-out layout and fire its slide-out
 * event on a qualifying fling. Scrolls accumulate into layout.offsetX, and a fling then checks
 * that offset together with the layout's opened flag.
 */
package com.tencent.synopsis.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideOutGestureListener implements GestureDetector.OnGestureListener {
    final SlideOutRelativeLayout layout;

    SlideOutGestureListener(SlideOutRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // distanceX is the previous x minus the current x, so a rightward drag makes it negative;
        // a 100px drag to the right adds -90 here.
        layout.offsetX = (int) (0.9 * distanceX) + layout.offsetX;

        if (layout.offsetX < -60 && !layout.opened) {
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a rightward fling faster than 300 px/s that is mostly horizontal, on a closed
        // layout whose offset is below -60, fires onSlideOut; opened is then set, so later flings
        // don't fire it again.
        if (e1 != null && e2 != null && velocityX > 300) {
            if (!layout.opened) {
                if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    if (layout.offsetX < -60) {
                        if (layout.listener != null)
                            layout.listener.onSlideOut();
                        layout.opened = true;
                    }
                }
            }
        }
        return true;
    }

}
