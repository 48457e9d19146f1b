package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.graphics.Bitmap;

/** The listeners of a session that takes frames out of a video. */
public interface ITVKVideoFrameCapture {

    /** Told when taking frames failed. */
    interface OnCaptureErrorListener {
        void onCaptureError(int errCode, String errMsg);
    }

    /** Told when every asked frame has been taken. */
    interface OnCaptureCompletionListener {
        void onCaptureCompletion();
    }

    /** Told each frame taken, with its time in the video. */
    interface OnCaptureFrameOutListener {
        void onCaptureFrameOut(Bitmap frame, long positionMs);
    }
}
