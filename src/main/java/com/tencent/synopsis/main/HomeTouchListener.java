/*
 * Touch listener that passes every touch event to a gesture detector and returns the detector's
 * result.
 */
package com.tencent.synopsis.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
    final HomeActivity activity;
    final GestureDetector gestureDetector;

    HomeTouchListener(HomeActivity activity, GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result means the view consumes the event only when the detector
        // reports that it handled it.
        return gestureDetector.onTouchEvent(event);
    }
}
