package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;

/**
 * Captures the feature link at creation and passes it, with the clicked view, to
 * FeedsUpdateView.onUpdateClick.
 */
final class FeedsUpdateClickListener implements View.OnClickListener {

    private final FeedsUpdateView updateView;
    private final LocalIconFeatureLink featureLink;

    private FeedsUpdateClickListener(FeedsUpdateView updateView, LocalIconFeatureLink featureLink) {
        this.updateView = updateView;
        this.featureLink = featureLink;
    }

    public static View.OnClickListener create(FeedsUpdateView updateView, LocalIconFeatureLink featureLink) {
        return new FeedsUpdateClickListener(updateView, featureLink);
    }

    @Override
    public void onClick(View view) {
        FeedsUpdateView.onUpdateClick(updateView, featureLink, view);
    }
}
