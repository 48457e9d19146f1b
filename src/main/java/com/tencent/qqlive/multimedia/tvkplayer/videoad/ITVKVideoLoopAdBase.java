package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ads played between the videos of a loop. */
public interface ITVKVideoLoopAdBase {

    /** What the loop ad tells the player. */
    interface VideoLoopAdListener {
        void onReceivedAd(List<TVKAdPlayUrlInfo> list, long adDuration);
        void onGetAdError(int errorCode, boolean extraFlag);
        Object onCustomCommand(String command, Object param);
    }

    void setVideoAdListener(VideoLoopAdListener listener);

    void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo);

    void setRealTimeStrategy(Map<String, Object> params);

    long getAdDuration();

    void release();

    void updateUserInfo(TVKUserInfo userInfo);
}
