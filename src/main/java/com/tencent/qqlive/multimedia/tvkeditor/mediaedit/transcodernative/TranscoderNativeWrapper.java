/*
 * Forwards calls to a TranscoderNative inside try blocks that log a failure and return a default
 * value, so a native error such as a missing binding does not reach the caller. The constructor
 * builds the inner object only when the native player library reports itself available. Because of
 * that, mTranscoder is set in every constructed wrapper and the methods do no null check.
 * Lifecycle calls default to -1 and the two getters default to 0.
 */
package com.tencent.qqlive.multimedia.tvkeditor.mediaedit.transcodernative;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKPlayerNativeWrapper;

import java.nio.ByteBuffer;

public class TranscoderNativeWrapper {

    private final static String TAG = "MediaPlayerMgr[TranscoderNativeWrapper.java]";

    private TranscoderNative mTranscoder = null;

    //construction
    public TranscoderNativeWrapper(Context context) throws Exception {
        // Throws a checked Exception rather than building an object whose native calls would all
        // fail, so callers must handle construction failure.
        if (!TVKPlayerNativeWrapper.isPlayerAvailable()) {
            throw new Exception("so is not load");
        } else {
            mTranscoder = new TranscoderNative(context);
        }
    }

    /**
     * TranscoderNative.initTranscoder already catches Throwable and returns -1, so a failed native
     * init usually reaches the caller as -1 from the inner layer.
     */
    public int initTranscoder (ITranscoderNativeCallback snap) {
        int ret = -1;
        try {
            ret = mTranscoder.initTranscoder(snap);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "initTranscoder " + t.toString());
        }

        return ret;
    }

    /**
     * Returns -1 if the native call throws, like the lifecycle calls.
     * updateDataProperty, setExtraParameters, setOutputPath and the byte[] setEncoderVideoFrame
     * return 0 instead, so for them a throw cannot be told apart from a native result of 0.
     */
    public int setDataSource(String dataSource, boolean isTVKId) {
        int ret = -1;
        try {
            ret = mTranscoder.setDataSource(dataSource, isTVKId);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setDataSource " + t.toString());
        }
        return ret;
    }

    /**
     * 更新生成输出文件的属性
     */
    public int updateDataProperty(String outputName) {
        int ret = 0;
        try {
            ret = mTranscoder.updateDataProperty(outputName);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "updateDataProperty " + t.toString());
        }

        return ret;
    }

    public int prepareAsync() {
        int ret = -1;
        try {
            ret = mTranscoder.prepareAsync();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "prepareAsync " + t.toString());
        }
        return ret;
    }

    public int start() {
        int ret = -1;

        try {
            ret = mTranscoder.start();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "start " + t.toString());
        }

        return ret;
    }

    public int pause() {
        int ret = -1;

        try {
            ret = mTranscoder.pause();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "pause " + t.toString());
        }

        return ret;

    }

    public int resume() {
        int ret = -1;

        try {
            ret = mTranscoder.resume();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "resume " + t.toString());
        }
        return ret;

    }

    public int stop() {
        int ret = -1;

        try {
            ret = mTranscoder.stop();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "stop " + t.toString());
        }

        return ret;

    }

    /**
     * Catches Exception rather than Throwable, unlike the other methods. It only drops the Java
     * listener, so release is still needed to free the native object.
     */
    public void reset() {
        try {
            mTranscoder.reset();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "reset " + e.toString());
        }
    }

    public int release() {
        int ret = -1;

        try {
            ret = mTranscoder.release();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "release " + t.toString());
        }

        return ret;

    }

    /**
     * A failure returns 0, which a caller cannot tell apart from a real zero duration;
     * getCurrentPosition below behaves the same way.
     */
    public long getDuration() {
        long duration = 0;

        try {
            duration = mTranscoder.getDuration();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getDurationMs " + t.toString());
        }

        return duration;
    }

    public long getCurrentPosition() {
        long currentPos = 0;

        try {
            currentPos = mTranscoder.getCurrentPosition();
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "getCurrentPositionMs " + t.toString());
        }

        return currentPos;
    }

    public int setExtraParameters(int paramID, int param1, long param2, long param3) {
        int ret = 0;

        try {
            ret = mTranscoder.setExtraParameters(paramID, param1, param2, param3);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setExtraParameters " + t.toString());
        }
        return ret;
    }

    public int setOutputPath(String outputPath) {
        int ret = 0;

        try {
            ret = mTranscoder.setOutputPath(outputPath);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setEncoderOutputPath " + t.toString());
        }

        return ret;
    }

    public int setEncoderVideoFrame(ByteBuffer frame, int width, int height, int rotation, long timeStampInMS, int dataMode, final int trackID, int sessionID) {
        int ret = 0;

        TVKLogUtil.e(TAG, "setEncoderVideoData setEncoderVideoFrame not implemented for receiving a ByteBuffer");

        return ret;
    }

    /**
     * Passes the frame array and its metadata straight to the native encoder; width, height,
     * trackID and sessionID are not checked on the Java side.
     */
    public int setEncoderVideoFrame(byte[] frame, int width, int height, int rotation, long timeStampInMS, int dataMode, final int trackID, int sessionID) {
        int ret = 0;

        try {
            ret = mTranscoder.setEncoderVideoFrame(frame, width, height, rotation, timeStampInMS, dataMode, trackID, sessionID);
        } catch (Throwable t) {
            TVKLogUtil.e(TAG, "setEncoderVideoData " + t.toString());
        }

        return ret;
    }

}
