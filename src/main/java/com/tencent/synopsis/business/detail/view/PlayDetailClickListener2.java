/*
 * Forwards each click to PlayDetailView.handleClick with the detail view it was made for. The
 * constructor is private, so create is the only way to build one.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

final class PlayDetailClickListener2 implements View.OnClickListener {
    private final PlayDetailView detailView;

    private PlayDetailClickListener2(PlayDetailView playDetailView) {
        this.detailView = playDetailView;
    }

    public static View.OnClickListener create(PlayDetailView playDetailView) {
        return new PlayDetailClickListener2(playDetailView);
    }

    @Override
    public void onClick(View view) {
        PlayDetailView.handleClick(this.detailView, view);
    }
}
