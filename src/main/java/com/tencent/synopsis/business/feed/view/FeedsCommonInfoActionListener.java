package com.tencent.synopsis.business.feed.view;

import android.view.View;

/**
 * Forwards to FeedsCommonInfoView.onInfoAction, which is separate from the handler used by
 * FeedsCommonInfoClickListener.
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
        FeedsCommonInfoView.onInfoAction(infoView, view);
    }
}
