package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.List;

/** Asks the ad service when a video's mid, in-video and super in-video ads break in. */
public interface ITVKGetAdBreakTime {

    /** The break times found, by kind of ad, or the error. */
    interface GetAdBreakTimeListener {
        void onReceivedMidAdBreakTime(List<TVKAdBreakTimeInfo> infos);

        void onReceivedIVBAdBreakTime(List<TVKAdBreakTimeInfo> infos);

        void onReceivedSuperIVBAdBreakTime(List<TVKAdBreakTimeInfo> infos);

        void onReceivedLiveIVBAdBreakTime(TVKLiveIVBAdBreakTimeInfo info);

        void onGetAdError(int errorCode);
    }

    void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo);

    void setGetAdBreakTimeListener(GetAdBreakTimeListener listener);
}
