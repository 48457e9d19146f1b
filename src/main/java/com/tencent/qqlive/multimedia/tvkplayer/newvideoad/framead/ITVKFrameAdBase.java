package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;

import java.util.Map;

/** One ad shown over the picture (pause, in-video or super in-video ad). */
public interface ITVKFrameAdBase {

    /** What a frame ad tells its manager. */
    interface FrameAdListener {
        void onReceivedAd(ITVKAdMgr.AdType adType, Object obj);

        void onGetAdError(ITVKAdMgr.AdType adType, int errCode, String message);

        boolean onCloseAd(ITVKAdMgr.AdType adType);

        long onGetPlayerPosition(ITVKAdMgr.AdType adType);

        void onLandingViewWillPresent(ITVKAdMgr.AdType adType);

        void onLandingViewClosed(ITVKAdMgr.AdType adType);

        void onPauseAdApplied(ITVKAdMgr.AdType adType);

        void onResumeAdApplied(ITVKAdMgr.AdType adType);

        void onAdCompletion(ITVKAdMgr.AdType adType);

        Object onCustomCommand(ITVKAdMgr.AdType adType, String type, Object obj);
    }

    void setVideoIvbAdListener(FrameAdListener listener);

    void updatePlayerView(ITVKVideoViewBase videoViewBase);

    void loadPauseAd(TVKPlayerVideoInfo playerInfo, String defn, TVKUserInfo userInfo);

    void loadBreakAd(TVKAdBreakTimeInfo breakTimeInfo, TVKPlayerVideoInfo playerInfo, String defn, TVKUserInfo userInfo);

    void closeAd();

    void release();

    void setRealTimeStrategy(Map<String, Object> params);

    boolean onTouchEvent(View view, MotionEvent event);

    boolean onKeyEvent(KeyEvent event);

    boolean isLandingViewPresent();

    void removeLandingView();

    boolean isCopyRightForWarner();

    void onEvent(int adEventNotifyType, int param1, int param2, String param3, Object msg);
}
