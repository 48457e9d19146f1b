/*
 * Click listener that captures a FeedsCommonInfoView and one LocalIconFeatureLink when it is
 * created. Each click passes both, with the clicked view, to the static
 * FeedsCommonInfoView.onFeatureTap, which is a separate handler from onFeatureClick.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;

final class FeedsCommonInfoFeatureTapListener implements View.OnClickListener {

    private final FeedsCommonInfoView infoView;
    private final LocalIconFeatureLink featureLink;

    private FeedsCommonInfoFeatureTapListener(FeedsCommonInfoView infoView, LocalIconFeatureLink featureLink) {
        this.infoView = infoView;
        this.featureLink = featureLink;
    }

    public static View.OnClickListener create(FeedsCommonInfoView infoView, LocalIconFeatureLink featureLink) {
        return new FeedsCommonInfoFeatureTapListener(infoView, featureLink);
    }

    @Override
    public void onClick(View view) {
        FeedsCommonInfoView.onFeatureTap(infoView, featureLink, view);
    }
}
