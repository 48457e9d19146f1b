package com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

/**
 * The native subtitle reader (device code in the player core library): opens a subtitle file by
 * url, seeks in it and copies the text at a time (microseconds) into a buffer. Without the library
 * an open fails with -1 and nothing is read.
 */
public class TVKSubtitleNative {

    private static final String TAG = "MediaPlayerMgr[TVKSubtitleNative.java]";

    private final ITVKSubtitleNativeCallBack mCallBack;

    public TVKSubtitleNative(ITVKSubtitleNativeCallBack callBack) {
        mCallBack = callBack;
    }

    /** The subtitle's id (above 0), or a negative value when it can't be opened. */
    public long initSubtitle(String url) {
        if (!TVKPlayerNativeWrapper.isPlayerAvailable()) {
            return -1;
        }
        try {
            return native_initSubtitle(url, mCallBack);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "initSubtitle: " + t.toString());
            return -1;
        }
    }

    public int subtitleSeekTo(long timeUs, int flag) {
        try {
            return native_subtitleSeekTo(timeUs, flag);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "subtitleSeekTo: " + t.toString());
            return -1;
        }
    }

    /** The byte count of the text at timeUs written into buffer, or a negative code. */
    public int subtitleText(long timeUs, int flag, byte[] buffer) {
        try {
            return native_subtitleText(timeUs, flag, buffer);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "subtitleText: " + t.toString());
            return -1;
        }
    }

    public void unInitSubtitle() {
        try {
            native_unInitSubtitle();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "unInitSubtitle: " + t.toString());
        }
    }

    private native long native_initSubtitle(String url, ITVKSubtitleNativeCallBack callBack);

    private native int native_subtitleSeekTo(long timeUs, int flag);

    private native int native_subtitleText(long timeUs, int flag, byte[] buffer);

    private native void native_unInitSubtitle();
}
