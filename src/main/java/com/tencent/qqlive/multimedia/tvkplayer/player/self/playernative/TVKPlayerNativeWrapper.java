package com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;

/**
 * The own (native) player. Device code: the native methods stay declared and live in the player
 * core library; each public call guards its native call, so a missing library or method is logged
 * and returns the failure value. A wrapper is made only when the library loaded.
 */
public class TVKPlayerNativeWrapper {

    private static final String TAG = "MediaPlayerMgr[TVKPlayerNativeWrapper.java]";

    public TVKPlayerNativeWrapper(Context context) throws Exception {
        if (!isPlayerAvailable()) {
            throw new Exception("so is not load");
        }
    }

    /** Whether the player core library is loaded. */
    public static boolean isPlayerAvailable() {
        return TVKPlayerStrategy.isSelfPlayerAvailable(null);
    }

    public int initPlayer(ITVKPlayerNativeCallBack callBack, int playerType) {
        try {
            return native_initPlayer(callBack, playerType);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "initPlayer: " + t.toString());
            return -1;
        }
    }

    public int setDataSource(String url, String[] cgiUrls, boolean isRestart) {
        try {
            return native_setDataSource(url, cgiUrls, isRestart);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setDataSource: " + t.toString());
            return -1;
        }
    }

    public int switchDefDataSource(String url, String[] cgiUrls) {
        try {
            return native_switchDefDataSource(url, cgiUrls);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "switchDefDataSource: " + t.toString());
            return -1;
        }
    }

    public int setStartAndEndPosition(long startPosition, long endPosition) {
        try {
            return native_setStartAndEndPosition(startPosition, endPosition);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setStartAndEndPosition: " + t.toString());
            return -1;
        }
    }

    public int setVideoSurface(Surface surface) {
        try {
            return native_setVideoSurface(surface);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setVideoSurface: " + t.toString());
            return -1;
        }
    }

    public int prepareAsync() {
        try {
            return native_prepareAsync();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "prepareAsync: " + t.toString());
            return -1;
        }
    }

    public int start() {
        try {
            return native_start();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "start: " + t.toString());
            return -1;
        }
    }

    public int pause() {
        try {
            return native_pause();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "pause: " + t.toString());
            return -1;
        }
    }

    public int resume() {
        try {
            return native_resume();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "resume: " + t.toString());
            return -1;
        }
    }

    public int stop() {
        try {
            return native_stop();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "stop: " + t.toString());
            return -1;
        }
    }

    public int seekTo(int timeMs, int mode) {
        try {
            return native_seekTo(timeMs, mode);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "seekTo: " + t.toString());
            return -1;
        }
    }

    public int seekToNextClip() {
        try {
            return native_seekToNextClip();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "seekToNextClip: " + t.toString());
            return -1;
        }
    }

    public int setPlaySpeedRatio(float ratio) {
        try {
            return native_setPlaySpeedRatio(ratio);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setPlaySpeedRatio: " + t.toString());
            return -1;
        }
    }

    public int setAudioOutputMute(boolean isMute) {
        try {
            return native_setAudioOutputMute(isMute);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setAudioOutputMute: " + t.toString());
            return -1;
        }
    }

    public int setAudioVolumeGain(float ratio) {
        try {
            return native_setAudioVolumeGain(ratio);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setAudioVolumeGain: " + t.toString());
            return -1;
        }
    }

    public int setHeadPhonePlug(boolean isPlug) {
        try {
            return native_setHeadPhonePlug(isPlug);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setHeadPhonePlug: " + t.toString());
            return -1;
        }
    }

    public int setSeekToStartTimeAndLoopBack(boolean isLoopback, long startPosition, long endPosition) {
        try {
            return native_setSeekToStartTimeAndLoopBack(isLoopback, startPosition, endPosition);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setSeekToStartTimeAndLoopBack: " + t.toString());
            return -1;
        }
    }

    public int setExtraIntegerParameters(int key, long param1, long param2, long param3) {
        try {
            return native_setExtraIntegerParameters(key, param1, param2, param3);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setExtraIntegerParameters: " + t.toString());
            return -1;
        }
    }

    public int setExtraStringParameters(int key, String param1, String param2, String param3, String param4) {
        try {
            return native_setExtraStringParameters(key, param1, param2, param3, param4);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setExtraStringParameters: " + t.toString());
            return -1;
        }
    }

    public int updateDataProperty(String data) {
        try {
            return native_updateDataProperty(data);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "updateDataProperty: " + t.toString());
            return -1;
        }
    }

    public long getDuration() {
        try {
            return native_getDuration();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getDuration: " + t.toString());
            return -1;
        }
    }

    public long getCurrentPosition() {
        try {
            return native_getCurrentPosition();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getCurrentPosition: " + t.toString());
            return -1;
        }
    }

    public long getPlayerBufferLenMs() {
        try {
            return native_getPlayerBufferLenMs();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getPlayerBufferLenMs: " + t.toString());
            return 0;
        }
    }

    public long getPlayerBufferedDataSize() {
        try {
            return native_getPlayerBufferedDataSize();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getPlayerBufferedDataSize: " + t.toString());
            return 0;
        }
    }

    public long getLongParam(int key) {
        try {
            return native_getLongParam(key);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getLongParam: " + t.toString());
            return 0;
        }
    }

    public int getPlayingSliceNO() {
        try {
            return native_getPlayingSliceNO();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getPlayingSliceNO: " + t.toString());
            return 0;
        }
    }

    public int getLastErrNO() {
        try {
            return native_getLastErrNO();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getLastErrNO: " + t.toString());
            return 0;
        }
    }

    public String getHlsTagInfo(String tag) {
        try {
            return native_getHlsTagInfo(tag);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getHlsTagInfo: " + t.toString());
            return null;
        }
    }

    public byte[] getStreamDumpInfo() {
        try {
            return native_getStreamDumpInfo();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getStreamDumpInfo: " + t.toString());
            return null;
        }
    }

    public int initImageCapture(String filePath, int capLibType) {
        try {
            return native_initImageCapture(filePath, capLibType);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "initImageCapture: " + t.toString());
            return -1;
        }
    }

    public int captureImage(int captureId, long position, int width, int height, String path, int frameType, int extraType, long timeout) {
        try {
            return native_captureImage(captureId, position, width, height, path, frameType, extraType, timeout);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "captureImage: " + t.toString());
            return -1;
        }
    }

    public int reset() {
        try {
            return native_reset();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "reset: " + t.toString());
            return -1;
        }
    }

    public int release() {
        try {
            return native_release();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "release: " + t.toString());
            return -1;
        }
    }


    private native int native_reset();
    private native int native_release();
    private native int native_initPlayer(ITVKPlayerNativeCallBack callBack, int playerType);
    private native int native_setDataSource(String url, String[] cgiUrls, boolean isRestart);
    private native int native_switchDefDataSource(String url, String[] cgiUrls);
    private native int native_setStartAndEndPosition(long startPosition, long endPosition);
    private native int native_setVideoSurface(Surface surface);
    private native int native_prepareAsync();
    private native int native_start();
    private native int native_pause();
    private native int native_resume();
    private native int native_stop();
    private native int native_seekTo(int timeMs, int mode);
    private native int native_seekToNextClip();
    private native int native_setPlaySpeedRatio(float ratio);
    private native int native_setAudioOutputMute(boolean isMute);
    private native int native_setAudioVolumeGain(float ratio);
    private native int native_setHeadPhonePlug(boolean isPlug);
    private native int native_setSeekToStartTimeAndLoopBack(boolean isLoopback, long startPosition, long endPosition);
    private native int native_setExtraIntegerParameters(int key, long param1, long param2, long param3);
    private native int native_setExtraStringParameters(int key, String param1, String param2, String param3, String param4);
    private native int native_updateDataProperty(String data);
    private native long native_getDuration();
    private native long native_getCurrentPosition();
    private native long native_getPlayerBufferLenMs();
    private native long native_getPlayerBufferedDataSize();
    private native long native_getLongParam(int key);
    private native int native_getPlayingSliceNO();
    private native int native_getLastErrNO();
    private native String native_getHlsTagInfo(String tag);
    private native byte[] native_getStreamDumpInfo();
    private native int native_initImageCapture(String filePath, int capLibType);
    private native int native_captureImage(int captureId, long position, int width, int height, String path, int frameType, int extraType, long timeout);
}
