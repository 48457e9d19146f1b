/*
 * Click listener bound to one ExpertItemView. It hands each click, with the clicked view, to the
 * static ExpertItemView.handleAvatarClick, and instances are made only through create.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

final class ExpertItemClickListener implements View.OnClickListener {

    private final ExpertItemView expertItemView;

    private ExpertItemClickListener(ExpertItemView expertItemView) {
        this.expertItemView = expertItemView;
    }

    public static View.OnClickListener create(ExpertItemView expertItemView) {
        return new ExpertItemClickListener(expertItemView);
    }

    @Override
    public void onClick(View view) {
        ExpertItemView.handleAvatarClick(expertItemView, view);
    }
}
