/*
 * Holds one FeedsCommonInfoView and ignores the view it receives, so every view that shares this
 * listener opens the same poster; instances are made only through create.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards to FeedsCommonInfoView.openPoster, the handler of the caption's click.
 */
final class FeedsCommonInfoActionListener implements View.OnClickListener {

    private final FeedsCommonInfoView infoView;

    private FeedsCommonInfoActionListener(FeedsCommonInfoView infoView) {
        this.infoView = infoView;
    }

    public static View.OnClickListener create(FeedsCommonInfoView infoView) {
        return new FeedsCommonInfoActionListener(infoView);
    }

    @Override
    public void onClick(View view) {
        infoView.openPoster();
    }
}
