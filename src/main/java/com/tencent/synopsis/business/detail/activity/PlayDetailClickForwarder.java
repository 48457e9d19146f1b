/*
 * Sends clicks from any view it is attached to into the activity's handleViewClick, so the
 * activity can share one click handler without itself implementing View.OnClickListener.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

final class PlayDetailClickForwarder implements View.OnClickListener {
    private final PlayDetailActivity activity;

    private PlayDetailClickForwarder(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    public static View.OnClickListener create(PlayDetailActivity playDetailActivity) {
        return new PlayDetailClickForwarder(playDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.handleViewClick(view);
    }
}
