package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards info clicks to FeedsCommonInfoView.openPoster, the handler of the card's click.
 * Instances come only from create.
 */
final class FeedsCommonInfoClickListener implements View.OnClickListener {

    private final FeedsCommonInfoView infoView;

    private FeedsCommonInfoClickListener(FeedsCommonInfoView infoView) {
        this.infoView = infoView;
    }

    public static View.OnClickListener create(FeedsCommonInfoView infoView) {
        return new FeedsCommonInfoClickListener(infoView);
    }

    @Override
    public void onClick(View view) {
        infoView.openPoster();
    }
}
