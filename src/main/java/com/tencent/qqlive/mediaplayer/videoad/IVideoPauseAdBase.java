/*
 * Contract for a pause ad. After loadAd, startCaptureImage hands it the player view, a view size
 * string, and the video's width, height, duration and position. The ad reports through
 * VideoPauseAdListener, where three of the five callbacks return a boolean answer to the ad.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.Map;

public interface IVideoPauseAdBase
{
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void startCaptureImage(View view, String PlayerViewSize, int videoWidth, long videoHeight, int videoDuration, int videoCurrentPisition);

    public void closeAd();

    public boolean isCopyRightForWarner();

    public void setVideoPauseAdLisntener(VideoPauseAdListener videoAdListener);

    public boolean isAdMidPagePresent();

    public void removeAdMidPage();

    public boolean onTouchEvent(View v, MotionEvent event);

    public boolean onKeyEvent(KeyEvent keyEvent);

    public void updateUserInfo(TVK_UserInfo userInfo);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    public void release();

    public interface VideoPauseAdListener
    {
        public void onReceivedPauseAd();

        public boolean onCloseAd();

        public Object onCustomCommand(String key, Object value);

        public boolean isNeedPlayAd();

        public boolean onSuccessShowAd();
    }
}
