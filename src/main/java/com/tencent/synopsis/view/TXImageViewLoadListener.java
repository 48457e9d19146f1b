/*
 * A load listener for TXImageView that ignores success and logs a failure's message under the
 * TXImageView tag, but only when the view has a non-empty url.
 */
package com.tencent.synopsis.view;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;

class TXImageViewLoadListener implements TXImageView.LoadListener {
    final TXImageView view;

    TXImageViewLoadListener(TXImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadSuccessful() {
    }

    @Override
    public void onLoadFail(Throwable t) {
        if (!TextUtils.isEmpty(this.view.url)) {
            Logger.error("TXImageView", "ImageLoadFail--" + t.getMessage());
        }
    }
}
