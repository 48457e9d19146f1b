/*
 * Click handler with the same effect as HandleViewClickListener: each click calls
 * onFooterTriggered on the owner with its footer view.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.view.View;

class HandleViewSecondClickListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;
    HandleViewSecondClickListener(PullToRefreshHandleViewBase handleView) {
        this.handleView = handleView;
    }

    @Override
    public void onClick(View v) {
        handleView.onFooterTriggered(handleView.footerView);
    }
}
