/*
 * Bound to one ONAFeedsFallView. Each tap hands that view and the tapped view to
 * ONAFeedsFallView.access$17400. Instances come only from the static create factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class FeedsFallFourthClickListener implements View.OnClickListener {
    private final ONAFeedsFallView fallView;

    private FeedsFallFourthClickListener(ONAFeedsFallView fallView) {
        this.fallView = fallView;
    }

    public static View.OnClickListener create(ONAFeedsFallView fallView) {
        return new FeedsFallFourthClickListener(fallView);
    }

    @Override
    public void onClick(View view) {
        ONAFeedsFallView.access$17400(this.fallView, view);
    }
}
