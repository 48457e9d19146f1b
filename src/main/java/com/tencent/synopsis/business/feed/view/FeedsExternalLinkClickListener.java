package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;

/**
 * Keeps the poster given at creation and passes it, with the clicked view, to
 * FeedsExternalLinkView.onLinkClick.
 */
final class FeedsExternalLinkClickListener implements View.OnClickListener {

    private final FeedsExternalLinkView linkView;
    private final CornerLabelPoster poster;

    private FeedsExternalLinkClickListener(FeedsExternalLinkView linkView, CornerLabelPoster poster) {
        this.linkView = linkView;
        this.poster = poster;
    }

    public static View.OnClickListener create(FeedsExternalLinkView linkView, CornerLabelPoster poster) {
        return new FeedsExternalLinkClickListener(linkView, poster);
    }

    @Override
    public void onClick(View view) {
        FeedsExternalLinkView.onLinkClick(linkView, poster, view);
    }
}
