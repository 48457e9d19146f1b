/*
 * Runnable made through create that, when run, calls ONADetailVideoTitleView.access$15000 with its
 * stored title view. No view or other argument is passed.
 */
package com.tencent.synopsis.business.detail.view.onaview;

final class TitleExpandRunnable
implements Runnable {
    private final ONADetailVideoTitleView titleView;

    private TitleExpandRunnable(ONADetailVideoTitleView titleView) {
        this.titleView = titleView;
    }

    public static Runnable create(ONADetailVideoTitleView titleView) {
        return new TitleExpandRunnable(titleView);
    }

    @Override
    public void run() {
        ONADetailVideoTitleView.access$15000(this.titleView);
    }
}
