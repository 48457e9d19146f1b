package com.tencent.ads.v2.videoad;

import android.view.ViewGroup;

import com.tencent.ads.v2.PlayerAd;
import com.tencent.ads.view.AdView.SkipCause;

import java.util.Map;

/** A video ad: the player tells it how the ad clips and the video play. */
public interface VideoAd extends PlayerAd {
    void informAdPrepared();

    void informAdPlaying();

    void informAdSkipped(SkipCause cause);

    void informAdFinished();

    void informVideoPlayed();

    void informVideoResumed();

    void informVideoFinished();

    int getAdPlayedDuration();

    int getVideoDuration();

    boolean isWarnerVideo();

    void triggerInstantUIStrategy(Map<String, Object> flags);

    void notifyMuteStatusChanged(boolean isMute);

    void createUI(ViewGroup viewGroup);
}
