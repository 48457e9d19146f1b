/*
 * Click listener bound to one ExpertItemView. It ignores which view it sits on and hands the view
 * clicked, with that item, to the static ExpertItemView.handleActionClick.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

final class ExpertItemActionListener implements View.OnClickListener {

    private final ExpertItemView expertItemView;

    private ExpertItemActionListener(ExpertItemView expertItemView) {
        this.expertItemView = expertItemView;
    }

    public static View.OnClickListener create(ExpertItemView expertItemView) {
        return new ExpertItemActionListener(expertItemView);
    }

    @Override
    public void onClick(View view) {
        ExpertItemView.handleActionClick(expertItemView, view);
    }
}
