/*
 * Runnable that calls pageErrorProcess on the captured BaseHippyActivity with the error code fixed
 * at creation, so the call can be deferred and run later.
 */
package com.tencent.synopsis.component.hippy;

final class PageErrorRunnable implements Runnable {
    private final BaseHippyActivity activity;
    private final int errorCode;

    private PageErrorRunnable(BaseHippyActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        activity.pageErrorProcess(errorCode);
    }

    public static Runnable create(BaseHippyActivity baseHippyActivity, int errorCode) {
        return new PageErrorRunnable(baseHippyActivity, errorCode);
    }
}
