/*
 * Sends clicks to the activity's handleSecondClick, a click route kept apart from handleViewClick;
 * the private constructor leaves create as the only way to build one.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

final class PlayDetailSecondClickForwarder implements View.OnClickListener {
    private final PlayDetailActivity activity;

    private PlayDetailSecondClickForwarder(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    public static View.OnClickListener create(PlayDetailActivity playDetailActivity) {
        return new PlayDetailSecondClickForwarder(playDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.handleSecondClick(view);
    }
}
