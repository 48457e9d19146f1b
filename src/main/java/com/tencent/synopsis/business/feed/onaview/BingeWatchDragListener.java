/*
 * Opens the binge-watch view's moreAction URL through ActionManager when the drag view reports a
 * right skip. Left skips are ignored.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.view.dragView.SkipCallback;

class BingeWatchDragListener implements SkipCallback {
    final ONAHomeBingeWatchView bingeView;
    final Context context;

    BingeWatchDragListener(ONAHomeBingeWatchView bingeView, Context context) {
        this.bingeView = bingeView;
        // The context is fixed at construction and used for every later right skip.
        this.context = context;
    }

    @Override
    public void onSkipLeft() {
    }

    @Override
    public void onSkipRight() {
        // moreAction is read at skip time, so a null value at that moment skips the call.
        if (this.bingeView.moreAction != null) {
            ActionManager.openUrl(this.bingeView.moreAction.url, this.context);
        }
    }
}
