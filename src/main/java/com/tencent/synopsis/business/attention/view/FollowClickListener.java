/*
 * Click listener bound to one CP item view that forwards each click, with the clicked view, to
 * ONAAttentionListCPItemView.onFollowClick; it carries no provider data.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
    private final ONAAttentionListCPItemView cpItemView;

    private FollowClickListener(ONAAttentionListCPItemView cpItemView) {
        this.cpItemView = cpItemView;
    }

    public static View.OnClickListener create(ONAAttentionListCPItemView cpItemView) {
        return new FollowClickListener(cpItemView);
    }

    @Override
    public void onClick(View view) {
        ONAAttentionListCPItemView.onFollowClick(cpItemView, view);
    }
}
