package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Captures the frames of a video (by url or by video id) for the app: a player without a view
 * that hands each decoded frame, as RGB, to its frame-out listeners.
 */
public interface TVK_IVideoFrameCapture {
    void captureVideoByUrl(Context context, String url, long startMillisecond);

    void captureVideoByVid(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition,
            long startMillisecond);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int msec);

    void seekToAccuratePos(int msec);

    boolean addOnCaptureFrameOutListener(OnCaptureFrameOutListener l);

    boolean addOnCapturePreparedListener(OnCapturePreparedListener l);

    boolean addOnCaptureErrorListener(OnCaptureErrorListener l);

    boolean addOnCaptureBufferedListener(OnCaptureBufferedListener l);

    boolean addOnCaptureSeekCompleteListener(OnCaptureSeekCompleteListener l);

    boolean addOnCaptureCompletionListener(OnCaptureCompletionListener l);

    interface OnCaptureFrameOutListener {
        void onVideoFrame(byte[] data, int width, int height, int rowStride, int timeStampLow, long timeStampHigh);
    }

    interface OnCapturePreparedListener {
        void onCapturePrepared(TVK_IVideoFrameCapture capture);
    }

    interface OnCaptureErrorListener {
        void onError(TVK_IVideoFrameCapture capture, int errorCode, String errorInfo);
    }

    interface OnCaptureBufferedListener {
        void onStartBuffering(TVK_IVideoFrameCapture capture);

        void onEndOfBuffering(TVK_IVideoFrameCapture capture);
    }

    interface OnCaptureSeekCompleteListener {
        void onCaptureSeekComplete(TVK_IVideoFrameCapture capture);
    }

    interface OnCaptureCompletionListener {
        void onCaptureCompletion(TVK_IVideoFrameCapture capture);
    }
}
