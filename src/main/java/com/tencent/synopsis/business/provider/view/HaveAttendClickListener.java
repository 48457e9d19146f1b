/*
 * Followed-button click handler: it shares the follow path, since checkLoginThenAttend chooses
 * follow or unfollow from the current likeState, not from which button was clicked.
 */
package com.tencent.synopsis.business.provider.view;

import android.view.View;

final class HaveAttendClickListener implements View.OnClickListener {
    private final ProviderHeadView headView;

    private HaveAttendClickListener(ProviderHeadView headView) {
        this.headView = headView;
    }

    public static View.OnClickListener create(ProviderHeadView headView) {
        return new HaveAttendClickListener(headView);
    }

    @Override
    public void onClick(View v) {
        headView.checkLoginThenAttend();
    }
}
