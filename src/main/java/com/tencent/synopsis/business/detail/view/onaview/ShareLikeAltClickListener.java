/*
 * Click listener that ignores the clicked view and calls doLike on its ONADetailVideoShareView.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

class ShareLikeAltClickListener implements View.OnClickListener {
    final ONADetailVideoShareView shareView;

    ShareLikeAltClickListener(ONADetailVideoShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.doLike();
    }
}
