/*
 * Sends every click from the views it is attached to into the fragment's handleViewClick; because
 * the constructor is private, instances come only from the static create factory.
 */
package com.tencent.synopsis.business.detail.activity;

import android.view.View;

final class PlayDetailFragmentClickForwarder implements View.OnClickListener {
    private final PlayDetailFragment fragment;

    private PlayDetailFragmentClickForwarder(PlayDetailFragment playDetailFragment) {
        this.fragment = playDetailFragment;
    }

    public static View.OnClickListener create(PlayDetailFragment playDetailFragment) {
        return new PlayDetailFragmentClickForwarder(playDetailFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleViewClick(view);
    }
}
