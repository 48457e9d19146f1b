package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards clicks to FeedsOperationView.onOperationAction, the action counterpart of
 * FeedsOperationClickListener.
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
        FeedsOperationView.onOperationAction(operationView, view);
    }
}
