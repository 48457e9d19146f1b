/*
 * Handles panel gestures: touch-down records the panel's y, a drag moves the panel by the finger's
 * vertical travel, and a single tap hides it with animation.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DetailBasePanelView panel;
    private float startY;

    PanelGestureListener(DetailBasePanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.startY = this.panel.getY();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.panel.hidePanel(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Raw coordinates do not shift as the panel moves. For example, startY 0 and a 120 px drag
        // down give y 120, while a drag upward is clamped to 0.
        this.panel.setY(Math.max(0.0f, (this.startY + e2.getRawY()) - e1.getRawY()));
        return true;
    }
}
