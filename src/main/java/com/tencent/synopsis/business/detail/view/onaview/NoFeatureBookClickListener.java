/*
 * Click listener that ignores the clicked view. It calls NoFeatureMovieTipView.access$15000 with
 * the tip view and that view's tvBtnContentRes, which is read at click time rather than when the
 * listener is made.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

class NoFeatureBookClickListener implements View.OnClickListener {
    final NoFeatureMovieTipView tipView;

    NoFeatureBookClickListener(NoFeatureMovieTipView noFeatureMovieTipView) {
        this.tipView = noFeatureMovieTipView;
    }

    @Override
    public void onClick(View view) {
        NoFeatureMovieTipView.access$15000(this.tipView, this.tipView.tvBtnContentRes);
    }
}
