/*
 * Runs the orientation filter's delayed step on the main thread: when the debounce message
 * arrives, it marks the filter idle and hands the settled orientation pair to
 * onFilteredOrientation.
 */
package com.tencent.synopsis.business.detail.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayHandler extends Handler {
    final RotationTipController.OrientationFilter filter;
    final RotationTipController controller;

    DelayHandler(RotationTipController.OrientationFilter filter, Looper mainLooper, RotationTipController controller) {
        super(mainLooper);
        this.filter = filter;
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Marking the filter idle before the callback lets the next postOrientation
                // capture a fresh starting orientation.
                filter.lastEventTime = -1;
                filter.onFilteredOrientation(filter.pendingOrientation, filter.pendingState);
                break;
        }
    }
}
