/*
 * Click listener that calls doLike on its ONADetailVideoShareView for every click.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

class ShareLikeClickListener implements View.OnClickListener {
    final ONADetailVideoShareView shareView;

    ShareLikeClickListener(ONADetailVideoShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.doLike();
    }
}
