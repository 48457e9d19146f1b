package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards clicks to FeedsOperationView.showSharePanel with the view's current share request, as
 * its share text does. Instances come only from create.
 */
final class FeedsOperationClickListener implements View.OnClickListener {

    private final FeedsOperationView operationView;

    private FeedsOperationClickListener(FeedsOperationView operationView) {
        this.operationView = operationView;
    }

    public static View.OnClickListener create(FeedsOperationView operationView) {
        return new FeedsOperationClickListener(operationView);
    }

    @Override
    public void onClick(View view) {
        operationView.showSharePanel(operationView.shareReqInfo);
    }
}
