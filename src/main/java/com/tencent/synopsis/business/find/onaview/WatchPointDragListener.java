/*
 * Drag callback for ONAFindWatchPointView: a right skip opens the view's action URL through
 * openActionUrl, and a left skip does nothing.
 */
package com.tencent.synopsis.business.find.onaview;

import com.tencent.synopsis.view.dragView.SkipCallback;

class WatchPointDragListener implements SkipCallback {
    final ONAFindWatchPointView view;

    WatchPointDragListener(ONAFindWatchPointView view) {
        this.view = view;
    }

    @Override
    public void onSkipLeft() {
    }

    @Override
    public void onSkipRight() {
        view.openActionUrl();
    }
}
