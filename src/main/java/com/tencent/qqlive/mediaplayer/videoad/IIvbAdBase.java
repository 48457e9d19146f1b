/*
 * Contract between the player and an ivb ad, which VideoAdFactory.CreateVideoIvbAdBase makes.
 * Calls go in through loadAd, the view, touch, key and strategy methods. Results come back through
 * the nested listener that setVideoIvbAdLisntener registers.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public interface IIvbAdBase
{

    /**
     * 999 is also the value of AD_UNPACK_ERR in the super ivb, loop, mid, postroll and pre ad
     * interfaces, so a caller comparing codes gets one value whichever interface it reads. The
     * pause interface declares no such constant.
     */
    public static final int AD_UNPACK_ERR = 999;

    public void loadAd(int opt_imageHeight, int opt_imageWidth, int opt_imageHeigh, TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void updatePlayerView(IVideoViewBase videoViewBase);

    public void closeAd();

    public boolean isCopyRightForWarner();

    public void setVideoIvbAdLisntener(VideoIvbAdListener videoAdListener);

    public boolean isAdMidPagePresent();

    public void removeAdMidPage();

    public boolean onTouchEvent(View v, MotionEvent event);

    public boolean onKeyEvent(KeyEvent keyEvent);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    public void release();

    public interface VideoIvbAdListener
    {
        public void onReceivedAd();

        public void onAdCompletion();

        /**
         * This is the only listener callback that returns a number, so here the ad pulls the
         * playback position from the player.
         */
        public long onReportPlayPosition();

        public void onGetAdError(int errorCode, boolean isTimeout);

        public void onLandingViewClosed();

        public void onLandingViewWillPresent();

        /**
         * This is an open channel typed only as String and Object, so sender and receiver must
         * agree on keys and value types.
         */
        public Object onCustomCommand(String key, Object value);

        public void onPauseAdApplied();

        public void onResumeAdApplied();
    }
}
