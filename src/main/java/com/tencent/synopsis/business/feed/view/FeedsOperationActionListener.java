package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards clicks to FeedsOperationView.showSharePanel with the view's current share request, as
 * its share button does.
 */
final class FeedsOperationActionListener implements View.OnClickListener {

    private final FeedsOperationView operationView;

    private FeedsOperationActionListener(FeedsOperationView operationView) {
        this.operationView = operationView;
    }

    public static View.OnClickListener create(FeedsOperationView operationView) {
        return new FeedsOperationActionListener(operationView);
    }

    @Override
    public void onClick(View view) {
        operationView.showSharePanel(operationView.shareReqInfo);
    }
}
