package com.tencent.synopsis.business.feed.view;

import android.os.SystemClock;
import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;

/**
 * FeedsUpdateView's link click: captures the feature link at creation and opens its action, within
 * the one-second window that all the views share (FeedsUpdateView.lastClickTime).
 */
final class FeedsUpdateClickListener implements View.OnClickListener {

    private final FeedsUpdateView updateView;
    private final LocalIconFeatureLink featureLink;

    private FeedsUpdateClickListener(FeedsUpdateView updateView, LocalIconFeatureLink featureLink) {
        this.updateView = updateView;
        this.featureLink = featureLink;
    }

    public static View.OnClickListener create(FeedsUpdateView updateView, LocalIconFeatureLink featureLink) {
        return new FeedsUpdateClickListener(updateView, featureLink);
    }

    @Override
    public void onClick(View view) {
        // ignore clicks within one second of the previous one
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - FeedsUpdateView.lastClickTime > 1000L) {
            FeedsUpdateView.lastClickTime = uptimeMillis;
            ActionManager.doAction(featureLink.action, updateView.context);
        }
    }
}
