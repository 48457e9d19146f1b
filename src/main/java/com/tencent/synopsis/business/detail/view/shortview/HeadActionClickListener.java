/*
 * Forwards each click, with the clicked view, to ShortVideoHeadView.access$13700 on the head view
 * given to create.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.view.View;

final class HeadActionClickListener implements View.OnClickListener {
    private final ShortVideoHeadView headView;

    private HeadActionClickListener(ShortVideoHeadView headView) {
        this.headView = headView;
    }

    /**
     * Each call returns a new listener bound to that head view.
     */
    public static View.OnClickListener create(ShortVideoHeadView headView) {
        return new HeadActionClickListener(headView);
    }

    @Override
    public void onClick(View view) {
        ShortVideoHeadView.access$13700(headView, view);
    }
}
