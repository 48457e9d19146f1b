/*
 * Click handler that forwards every click to the owning pull-to-refresh view as a footer trigger,
 * passing that view's footer view.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.view.View;

class HandleViewClickListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;

    HandleViewClickListener(PullToRefreshHandleViewBase handleView) {
        this.handleView = handleView;
    }

    @Override
    public void onClick(View v) {
        handleView.onFooterTriggered(handleView.footerView);
    }
}
