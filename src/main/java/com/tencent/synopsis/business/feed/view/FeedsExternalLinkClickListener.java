package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;

/**
 * Keeps the poster given at creation and opens its action in the link view's context, as
 * FeedsExternalLinkView's own click does.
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
        ActionManager.doAction(poster.poster.action, linkView.context);
    }
}
