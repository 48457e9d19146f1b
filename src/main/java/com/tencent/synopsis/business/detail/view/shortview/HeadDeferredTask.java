/*
 * Calls ShortVideoHeadView.access$15100 on the captured head view when run. It keeps no other
 * state, so each run makes the same call.
 */
package com.tencent.synopsis.business.detail.view.shortview;

final class HeadDeferredTask implements Runnable {
    private final ShortVideoHeadView headView;

    private HeadDeferredTask(ShortVideoHeadView headView) {
        this.headView = headView;
    }

    public static Runnable create(ShortVideoHeadView headView) {
        return new HeadDeferredTask(headView);
    }

    @Override
    public void run() {
        ShortVideoHeadView.access$15100(headView);
    }
}
