/*
 * Follow-button click handler: every click goes to the head view's checkLoginThenAttend, which
 * opens login first when needed and then toggles the attention state.
 */
package com.tencent.synopsis.business.provider.view;

import android.view.View;

final class AttendClickListener implements View.OnClickListener {
    private final ProviderHeadView headView;

    private AttendClickListener(ProviderHeadView headView) {
        this.headView = headView;
    }

    public static View.OnClickListener create(ProviderHeadView headView) {
        return new AttendClickListener(headView);
    }

    @Override
    public void onClick(View v) {
        headView.checkLoginThenAttend();
    }
}
