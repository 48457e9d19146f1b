/*
 * Click handler that forwards every click to the owning pull-to-refresh view as a header trigger,
 * passing that view's header view.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.view.View;

class HandleViewRefreshListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;
    HandleViewRefreshListener(PullToRefreshHandleViewBase handleView) {
        this.handleView = handleView;
    }

    @Override
    public void onClick(View v) {
        handleView.onHeaderTriggered(handleView.headerView);
    }
}
