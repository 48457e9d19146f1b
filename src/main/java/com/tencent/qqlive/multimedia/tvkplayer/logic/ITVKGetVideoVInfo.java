package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

/**
 * The player's side of an on-demand play's download: TVKGetVideoInfoWrapper turns the download
 * proxy's video info into a TVKVideoInfo and hands it here; the proxy's other callbacks and
 * questions reach the player through the rest. A player overrides what it follows; the defaults
 * answer "nothing playing".
 */
public abstract class ITVKGetVideoVInfo {

    public abstract void onPlayInfoDataPlayer(int playId, TVKVideoInfo videoInfo);

    public abstract void onPlayInfoErrorPlayer(int playId, int errorCode, Object errorInfo);

    public long getCurrentPosition() {
        return 0;
    }

    public long getPlayerBufferLength() {
        return 0;
    }

    public int getCurrentPlayClipNo() {
        return 0;
    }

    public long getAdvRemainTime() {
        return 0;
    }

    public void onPlayError(int playId, int errorGlobalCode, String errorCode) {
    }

    public void onCurrentVideoAllDownloadFinish(int playId) {
    }

    public void onLoopVideoStartPlay(String vid) {
    }

    public void onLoopAdvStartPlay(String aid) {
    }

    public Object onPlayCallback(int message, Object param1, Object param2, Object param3) {
        return null;
    }

    public String getPlayInfo(int flag) {
        return null;
    }
}
