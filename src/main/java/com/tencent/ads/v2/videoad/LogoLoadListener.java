/*
 * Stores a downloaded app logo on its download item once loading finishes.
 */
package com.tencent.ads.v2.videoad;

import android.graphics.Bitmap;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.service.ImageLoad;

class LogoLoadListener implements ImageLoad.LoadListener {

    final VideoAdView videoAdView;
    final ImageLoad load;
    final DownloadItem item;

    LogoLoadListener(VideoAdView videoAdView,
                     ImageLoad load,
                     DownloadItem item) {
        this.videoAdView = videoAdView;
        this.load = load;
        this.item = item;
    }

    @Override
    public void onReceived(Bitmap bitmap) {
        // A cancelled load or a null bitmap leaves the item's logo unchanged, so a result arriving
        // after cancellation is dropped.
        if (!load.isCanceled() && bitmap != null) {
            SLog.d(videoAdView.TAG(), "downloadAppLogo done");
            item.logoBitmap = bitmap;
        }
    }
}
