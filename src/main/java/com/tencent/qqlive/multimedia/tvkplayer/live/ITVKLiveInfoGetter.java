package com.tencent.qqlive.multimedia.tvkplayer.live;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.Map;

/** Asks the live-info CGI for a live stream's play url and tells its listener the answer. */
public interface ITVKLiveInfoGetter {

    /** Told the answer of a live-info request, under the play id the request returned. */
    interface OnGetLiveInfoListener {
        void onGetLiveInfoSucceed(int playId, TVKLiveVideoInfo liveVideoInfo);

        void onGetLiveInfoFailed(int playId, TVKLiveVideoInfo liveVideoInfo);
    }

    void setOnGetLiveInfoListener(OnGetLiveInfoListener listener);

    /** Requests the stream of videoInfo's vid (the channel id); returns the play id. */
    int getLiveInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int streamFormat,
            boolean isDolby);

    /** Requests the url of a channel for casting to a TV; returns the play id. */
    int getDlnaUrl(TVKUserInfo userInfo, String channelId, String definition, Map<String, String> extraParams);

    /** Drops the request of playId: its answer no longer reaches the listener. */
    void stopPlay(int playId);
}
