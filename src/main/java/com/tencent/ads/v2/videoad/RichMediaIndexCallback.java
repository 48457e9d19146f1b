/*
 * Receives the result of building a local index path for a rich-media ad and shows the ad's web
 * view to match. On success the ad plays from the generated path. On failure it either skips the
 * current item or falls back to the original rich-media URL. Both outcomes first send message 1102
 * to the view's UI handler.
 */
package com.tencent.ads.v2.videoad;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.RichMediaCache;

class RichMediaIndexCallback implements RichMediaCache.GenerateIndexCallBack {

    final VideoAdView videoAdView;

    final boolean useSafeInterface;
    final boolean isSkipCurRichMedia;
    final String richMediaUrl;

    RichMediaIndexCallback(VideoAdView videoAdView,
                           boolean useSafeInterface,
                           boolean isSkipCurRichMedia,
                           String richMediaUrl) {
        this.videoAdView = videoAdView;
        this.useSafeInterface = useSafeInterface;
        this.isSkipCurRichMedia = isSkipCurRichMedia;
        this.richMediaUrl = richMediaUrl;
    }

    @Override
    public void onGeneratePath(String path) {
        // 生成path地址成功，播放富媒体，运行广告
        SLog.d(videoAdView.TAG(), "fetch index path: " + path);
        // Only the first ad item turns off the loading animation; later items leave that flag as
        // it is.
        if (videoAdView.mCurrentAdItemIndex == 0) {
            videoAdView.mNeedLoadingAnim = false;
        }
        videoAdView.uiHandler.sendEmptyMessage(1102);
        SLog.d(videoAdView.TAG(), "generate path succeed, showMraidAdView");
        // When X5 is not allowed, mode 2 is passed to force the system web view; otherwise mode 0
        // is passed.
        boolean isForceUseSystemWebView =
                !AdConfig.getInstance().isAllowVideoAdUseX5();
        videoAdView.showMraidAdView(path,
                useSafeInterface,
                videoAdView,
                null,
                isForceUseSystemWebView ? 2 : 0);
    }

    @Override
    public void onFailed() {
        // 生成path地址失败，根据isSkipCurRichMedia决定是否跳过当前广告
        videoAdView.uiHandler.sendEmptyMessage(1102);
        SLog.d(videoAdView.TAG(), "isSkipCurRichMedia: " + isSkipCurRichMedia);
        // The skip choice is fixed when the callback is built, not read from config when the
        // failure happens.
        if (isSkipCurRichMedia) {
            SLog.d(videoAdView.TAG(), "fetch index failed, skip current ad item");
            videoAdView.skipCurRichMedia();
        } else {
            // 直接加载原始富媒体地址
            SLog.d(videoAdView.TAG(), "generate path failed, showMraidAdView");
            boolean isForceUseSystemWebView =
                    !AdConfig.getInstance().isAllowVideoAdUseX5();
            videoAdView.showMraidAdView(richMediaUrl,
                    useSafeInterface,
                    videoAdView,
                    null,
                    isForceUseSystemWebView ? 2 : 0);
        }
    }
}
