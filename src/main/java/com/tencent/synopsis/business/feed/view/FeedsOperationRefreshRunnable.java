/*
 * Task bound to one FeedsOperationView that, when run or posted, calls the static
 * FeedsOperationView.refreshOperation on that view.
 */
package com.tencent.synopsis.business.feed.view;

final class FeedsOperationRefreshRunnable implements Runnable {

    private final FeedsOperationView operationView;

    private FeedsOperationRefreshRunnable(FeedsOperationView operationView) {
        this.operationView = operationView;
    }

    public static Runnable create(FeedsOperationView operationView) {
        return new FeedsOperationRefreshRunnable(operationView);
    }

    @Override
    public void run() {
        FeedsOperationView.refreshOperation(operationView);
    }
}
