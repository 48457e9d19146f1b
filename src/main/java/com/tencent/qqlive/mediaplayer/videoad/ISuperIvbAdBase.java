/*
 * Contract for a super ivb ad, which VideoAdFactory.CreateVideoSuperIvbAdBase makes. It follows
 * IIvbAdBase, except that loadAd takes no image sizes and there is no onKeyEvent or
 * isCopyRightForWarner. Its listener declares the same nine callbacks under its own type.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public interface ISuperIvbAdBase
{

    public static final int AD_UNPACK_ERR = 999;

    public void loadAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void updatePlayerView(IVideoViewBase videoViewBase);

    public void closeAd();

    public void setVideoIvbAdLisntener(VideoSuperIvbAdListener videoAdListener);

    public boolean isAdMidPagePresent();

    public void removeAdMidPage();

    public boolean onTouchEvent(View v, MotionEvent event);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    public void release();

    /**
     * This listener is a separate type from IIvbAdBase.VideoIvbAdListener even though its methods
     * match. One object must implement both interfaces to serve both ad kinds.
     */
    public interface VideoSuperIvbAdListener
    {
        public void onReceivedAd();

        public void onAdCompletion();

        public long onReportPlayPosition();

        public void onGetAdError(int errorCode, boolean isTimeout);

        public void onLandingViewClosed();

        public void onLandingViewWillPresent();

        public Object onCustomCommand(String key, Object value);

        public void onPauseAdApplied();

        public void onResumeAdApplied();
    }
}
