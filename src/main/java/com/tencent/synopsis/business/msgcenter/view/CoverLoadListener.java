/*
 * Shows the veil over a message view's source cover when its image loads, and hides it when the
 * load fails.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

import com.tencent.synopsis.view.TXImageView;

class CoverLoadListener implements TXImageView.LoadListener {

    final MessageView view;

    CoverLoadListener(MessageView view) {
        this.view = view;
    }

    @Override
    public void onLoadSuccessful() {
        this.view.mViewVeilSourceCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFail(Throwable tr) {
        this.view.mViewVeilSourceCover.setVisibility(View.GONE);
    }
}
