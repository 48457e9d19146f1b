/*
 * Click listener that forwards each click to the tip view's clickListener field. The field is read
 * on every click, so a listener set later still takes effect, and a null field makes the click do
 * nothing.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

class NoFeatureClickListener implements View.OnClickListener {
    final NoFeatureMovieTipView tipView;

    NoFeatureClickListener(NoFeatureMovieTipView noFeatureMovieTipView) {
        tipView = noFeatureMovieTipView;
    }

    @Override
    public void onClick(View view) {
        if (this.tipView.clickListener == null) {
            return;
        }
        this.tipView.clickListener.onClick(view);
    }
}
