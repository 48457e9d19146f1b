/*
 * Gesture listener for the home activity: a single tap refreshes through tabClickManager, but only
 * when the manager exists and the last tab index is the recommend tab.
 */
package com.tencent.synopsis.main;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TabTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomeActivity activity;

    TabTapGestureListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap must also come more than 1000 ms after lastClickTime. Example: with
        // lastClickTime 5000, a tap at uptime 5800 gives 800 and does not refresh, while a tap at
        // 6200 does.
        if (SystemClock.uptimeMillis() - activity.lastClickTime > 1000
                && activity.tabClickManager != null
                && activity.mLastTabIndex == HomeActivity.TAB_RECOMMEND) {
            activity.tabClickManager.refresh();
        }
        return super.onSingleTapUp(e);
    }
}
