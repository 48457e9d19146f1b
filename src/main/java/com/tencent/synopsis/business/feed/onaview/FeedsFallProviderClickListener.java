/*
 * Pairs an ONAFeedsFallView with one ProviderInfo. On each tap it passes both, plus the tapped
 * view, to ONAFeedsFallView.access$17600.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

final class FeedsFallProviderClickListener implements View.OnClickListener {
    private final ONAFeedsFallView fallView;
    private final ProviderInfo provider;

    private FeedsFallProviderClickListener(ONAFeedsFallView fallView,
                                           ProviderInfo provider) {
        this.fallView = fallView;
        this.provider = provider;
    }

    /**
     * This is the only way to build one, since the constructor is private. Each call returns a new
     * listener, so different providers on the same view get separate instances.
     */
    public static View.OnClickListener create(ONAFeedsFallView fallView, ProviderInfo provider) {
        return new FeedsFallProviderClickListener(fallView, provider);
    }

    @Override
    public void onClick(View view) {
        ONAFeedsFallView.access$17600(this.fallView, this.provider, view);
    }
}
