/*
 * Bound to one ONAFeedsFallView. Each tap hands that view and the tapped view to
 * ONAFeedsFallView.access$17200. Instances come only from the static create factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class FeedsFallSecondClickListener implements View.OnClickListener {
    private final ONAFeedsFallView fallView;

    private FeedsFallSecondClickListener(ONAFeedsFallView fallView) {
        this.fallView = fallView;
    }

    public static View.OnClickListener create(ONAFeedsFallView fallView) {
        return new FeedsFallSecondClickListener(fallView);
    }

    @Override
    public void onClick(View view) {
        ONAFeedsFallView.access$17200(this.fallView, view);
    }
}
