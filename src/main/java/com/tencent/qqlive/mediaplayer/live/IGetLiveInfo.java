package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/** Gets the play urls of a live program; answers through its listener. */
public interface IGetLiveInfo {
    /** Starts the request; returns the id that the listener's answer carries. */
    int getLiveInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, int format, boolean needDolby);

    void setOnGetLiveInfoListener(OnGetLiveInfoListener listener);

    /** Drops the request's answer if it has not come yet. */
    void stopPlay(int playId);

    interface OnGetLiveInfoListener {
        void onGetLiveInfoSucceed(int playId, LiveProgInfo info);

        void onGetLiveInfoFailed(int playId, LiveProgInfo info);
    }
}
