package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

/** Told by the native subtitle module whether a subtitle file (by its url) could be loaded. */
public interface ITVSubtitleNativeCallBack {
    void onSuccLoaded(String netUrl);

    void onFailedLoaded(String netUrl);
}
