/*
 * Click listener bound to one CP item view that forwards each click, with the clicked view, to
 * ONAAttentionListCPItemView.onHaveFollowClick; unlike the avatar and name listeners it holds no
 * ProviderInfo.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

final class HaveFollowClickListener implements View.OnClickListener {
    private final ONAAttentionListCPItemView cpItemView;

    private HaveFollowClickListener(ONAAttentionListCPItemView cpItemView) {
        this.cpItemView = cpItemView;
    }

    public static View.OnClickListener create(ONAAttentionListCPItemView cpItemView) {
        return new HaveFollowClickListener(cpItemView);
    }

    @Override
    public void onClick(View view) {
        ONAAttentionListCPItemView.onHaveFollowClick(cpItemView, view);
    }
}
