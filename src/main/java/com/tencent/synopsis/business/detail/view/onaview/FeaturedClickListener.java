/*
 * Click listener that keeps a DetailFeaturedView and a URL string, and on every click passes both,
 * plus the clicked view, to DetailFeaturedView.access$16100. It is created only through create.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

final class FeaturedClickListener
implements View.OnClickListener {
    private final DetailFeaturedView featuredView;
    /**
     * Fixed when the listener is made, so a listener built for one URL keeps using it even if the
     * view's data changes later.
     */
    private final String url;

    private FeaturedClickListener(DetailFeaturedView detailFeaturedView, String url) {
        this.featuredView = detailFeaturedView;
        this.url = url;
    }

    public static View.OnClickListener create(DetailFeaturedView detailFeaturedView, String url) {
        return new FeaturedClickListener(detailFeaturedView, url);
    }

    @Override
    public void onClick(View view) {
        DetailFeaturedView.access$16100(this.featuredView, this.url, view);
    }
}
