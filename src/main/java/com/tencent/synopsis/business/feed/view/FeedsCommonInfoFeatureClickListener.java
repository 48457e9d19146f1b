/*
 * Click listener that captures a FeedsCommonInfoView and one LocalIconFeatureLink when it is
 * created. Each click passes both, with the clicked view, to the static
 * FeedsCommonInfoView.onFeatureClick, so each feature link needs its own instance.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;

final class FeedsCommonInfoFeatureClickListener implements View.OnClickListener {

    private final FeedsCommonInfoView infoView;
    private final LocalIconFeatureLink featureLink;

    private FeedsCommonInfoFeatureClickListener(FeedsCommonInfoView infoView, LocalIconFeatureLink featureLink) {
        this.infoView = infoView;
        this.featureLink = featureLink;
    }

    public static View.OnClickListener create(FeedsCommonInfoView infoView, LocalIconFeatureLink featureLink) {
        return new FeedsCommonInfoFeatureClickListener(infoView, featureLink);
    }

    @Override
    public void onClick(View view) {
        FeedsCommonInfoView.onFeatureClick(infoView, featureLink, view);
    }
}
