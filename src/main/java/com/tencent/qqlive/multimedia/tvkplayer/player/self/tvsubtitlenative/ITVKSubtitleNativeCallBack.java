package com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative;

/** The native subtitle reader tells whether the subtitle file of an id loaded. */
public interface ITVKSubtitleNativeCallBack {
    void onSuccessLoaded(long subtitleId, String errMsg);

    void onFailedLoaded(long subtitleId, String errMsg);
}
