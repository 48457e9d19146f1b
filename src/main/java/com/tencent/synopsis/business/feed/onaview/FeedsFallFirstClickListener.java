/*
 * Bound to one ONAFeedsFallView. Each tap hands that view and the tapped view to
 * ONAFeedsFallView.access$17100. Instances come only from the static create factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class FeedsFallFirstClickListener implements View.OnClickListener {
    private final ONAFeedsFallView fallView;

    private FeedsFallFirstClickListener(ONAFeedsFallView fallView) {
        this.fallView = fallView;
    }

    public static View.OnClickListener create(ONAFeedsFallView fallView) {
        return new FeedsFallFirstClickListener(fallView);
    }

    @Override
    public void onClick(View view) {
        ONAFeedsFallView.access$17100(this.fallView, view);
    }
}
