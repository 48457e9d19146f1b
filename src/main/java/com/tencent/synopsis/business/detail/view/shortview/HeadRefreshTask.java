/*
 * Each time it runs, calls ShortVideoHeadView.access$16800 on the head view captured by create, on
 * whatever thread runs it.
 */
package com.tencent.synopsis.business.detail.view.shortview;

final class HeadRefreshTask implements Runnable {
    private final ShortVideoHeadView headView;

    private HeadRefreshTask(ShortVideoHeadView headView) {
        this.headView = headView;
    }

    public static Runnable create(ShortVideoHeadView headView) {
        return new HeadRefreshTask(headView);
    }

    @Override
    public void run() {
        ShortVideoHeadView.access$16800(headView);
    }
}
