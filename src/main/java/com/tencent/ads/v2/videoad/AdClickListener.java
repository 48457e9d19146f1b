/*
 * Forwards taps on the ad view to its click handling. Taps are logged and ignored while clicks are
 * disabled, and silently ignored while the view is moving.
 */
package com.tencent.ads.v2.videoad;

import android.view.View;

import com.tencent.adcore.utility.SLog;

class AdClickListener implements View.OnClickListener {

    final VideoAdView videoAdView;

    AdClickListener(VideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    @Override
    public void onClick(View view) {
        if (!videoAdView.mIsEnableClick) {
            SLog.w(videoAdView.TAG(), "doClick failed because mIsEnableClick is false !");
            return;
        }

        if (!videoAdView.mIsMoving) {
            videoAdView.doClick();
        }
    }
}
