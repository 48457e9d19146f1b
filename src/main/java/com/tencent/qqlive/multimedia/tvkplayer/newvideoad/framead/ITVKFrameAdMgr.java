package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdBreakTimeInfo;

import java.util.List;
import java.util.Map;

/** Runs the frame ads of a video (pause, in-video and super in-video) at their break times. */
public interface ITVKFrameAdMgr {

    /** What the frame ad manager tells the ad manager. */
    interface FrameAdMgrListener {
        void onEvent(ITVKAdMgr.AdEvent event, ITVKAdMgr.AdType type, int arg1, int arg2, Object param);

        long onGetPlayerPosition(ITVKAdMgr.AdType type);

        void onLandingViewWillPresent(ITVKAdMgr.AdType type);

        void onLandingViewClosed(ITVKAdMgr.AdType type);

        void onPauseAdApplied(ITVKAdMgr.AdType type);

        void onResumeAdApplied(ITVKAdMgr.AdType type);

        Object onCustomCommand(ITVKAdMgr.AdType type, String command, Object param);
    }

    void setFrameAdListener(FrameAdMgrListener listener);

    void updatePlayerView(ITVKVideoViewBase view);

    void updateVideoInfo(TVKPlayerVideoInfo videoInfo);

    void updateDefinition(String definition);

    void updateUserInfo(TVKUserInfo userInfo);

    void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo);

    void closeAd();

    void release();

    void setRealTimeStrategy(Map<String, Object> strategy);

    boolean onTouchEvent(View view, MotionEvent event);

    boolean onKeyEvent(KeyEvent keyEvent);

    void onReceiveIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes);

    void onReceiveSuperIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes);

    void onReceiveLiveIvbAdBreakTime(TVKLiveIVBAdBreakTimeInfo liveIVBAdBreakTimeInfo);

    void setEnableClick(boolean enable);

    void removeLandingView();

    boolean isCopyRightForWarner();

    void onEvent(int what, int arg1, int arg2, String arg3, Object object);

    boolean isLandingViewPresent();
}
