/*
 * Contract for a loop ad with no view or playback methods. After loadAd, it hands the player a
 * list of AdPlayUrlInfo and a duration through VideoLoopAdListener.onReceivedAd. The player can
 * also read the duration back with getAdDuration.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.List;
import java.util.Map;

public interface IVideoLoopAdBase
{
    public static final int AD_UNPACK_ERR = 999;

    public void loadAd(TVK_PlayerVideoInfo videoInfo, String requestId, TVK_UserInfo userInfo);

    public void release();

    public void setVideoAdListener(VideoLoopAdListener videoAdListener);

    public void setRealTimeStrategy(Map<String, Object> strategy);

    public void updateUserInfo(TVK_UserInfo userInfo);

    public long getAdDuration();

    public interface VideoLoopAdListener
    {
        public void onReceivedAd(List<AdPlayUrlInfo> adVideoItemList, long adDuration);

        public void onGetAdError(int errorCode, boolean isTimeout);

        public Object onCustomCommand(String key, Object value);
    }
}
