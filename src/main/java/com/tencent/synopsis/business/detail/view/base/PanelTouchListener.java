/*
 * Sends panel touches to the gesture detector first. On a release the detector did not consume, it
 * hides the panel or snaps it back to y 0.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final DetailBasePanelView panel;

    PanelTouchListener(DetailBasePanelView panel) {
        this.panel = panel;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        if (this.panel.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. With a parent 1000 px tall, y 450
            // hides the panel and y 300 snaps it back.
            case 1:
            case 3:
                if (this.panel.getY() >= ((float) ((View) this.panel.getParent()).getHeight()) * 0.4f) {
                    this.panel.hidePanel(true);
                    break;
                } else {
                    this.panel.createShowAnimator(0).start();
                    break;
                }
            default:
                return false;
        }
        return true;
    }
}
