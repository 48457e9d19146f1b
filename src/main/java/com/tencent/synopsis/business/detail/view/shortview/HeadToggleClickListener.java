/*
 * Passes the head view captured at creation, together with the clicked view, to
 * ShortVideoHeadView.access$16100.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.view.View;

final class HeadToggleClickListener implements View.OnClickListener {
    private final ShortVideoHeadView headView;

    private HeadToggleClickListener(ShortVideoHeadView headView) {
        this.headView = headView;
    }

    /**
     * Returns a fresh instance per call; no listener is cached or shared.
     */
    public static View.OnClickListener create(ShortVideoHeadView headView) {
        return new HeadToggleClickListener(headView);
    }

    @Override
    public void onClick(View view) {
        ShortVideoHeadView.access$16100(headView, view);
    }
}
