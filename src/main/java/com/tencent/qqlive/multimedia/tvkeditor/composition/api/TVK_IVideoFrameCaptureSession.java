/*
 * Declares the calls for capturing video frames from a composition: three listener registrations
 * (error, completion, frame-out), each returning a boolean, plus start, stop, pause, release and a
 * seek in milliseconds.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.api;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoFrameCapture;

/**
 * TVK_IVideoFrameCaptureSession 定义了和视频帧截取相关的函数接口
 * <pre>
 *     用于对Composition进行帧截取时的相关操作接口
 * 
 * 
 */
public interface TVK_IVideoFrameCaptureSession {

    boolean addOnCaptureErrorListener(ITVKVideoFrameCapture.OnCaptureErrorListener listener);

    boolean addOnCaptureCompletionListener(ITVKVideoFrameCapture.OnCaptureCompletionListener listener);

    boolean addOnVideoFrameOutListener(ITVKVideoFrameCapture.OnCaptureFrameOutListener listener);

    void startCapture();

    void stopCapture();

    void pauseCapture();

    void releaseCapture();

    void seekTo(int positionMs);
}
