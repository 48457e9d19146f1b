/*
 * Keeps the header's scroll distance in step with its loading layout. On each layout change it
 * measures the header, stores the measured height as headerDistance and asks the owner to update
 * padding. The showImage flag is not read, and nothing happens while there is no header layout.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.util.Log;

class HeaderHeightListener implements LoadingLayout.LayoutChangeListener {
    final PullToRefreshBase pullToRefresh;
    HeaderHeightListener(PullToRefreshBase pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }
    @Override
    public void onLayoutChanged(boolean showImage) {
        if(pullToRefresh.headerLayout != null) {
			// Measuring first makes getMeasuredHeight return the new size rather than the previous
			// one.
			pullToRefresh.measureView(pullToRefresh.headerLayout);
			pullToRefresh.scrollDistance.headerDistance = pullToRefresh.headerLayout.getMeasuredHeight();
			Log.e("THEME", "Distance:" + pullToRefresh.scrollDistance.headerDistance);
            pullToRefresh.updatePadding();
        }
    }
}
