package com.tencent.qqlive.multimedia.tvkplayer.screenshot;

import android.graphics.Bitmap;
import android.view.View;

/** Takes a picture of a playing video. */
public interface ITVKImageCapture {

    /** Told the picture of a capture request, or why there is none. */
    interface CaptureMediaImageListener {
        void onCaptureSucceed(int id, long positionMs, int width, int height, Bitmap bitmap, long captureTimeMs);

        void onCaptureFailed(int id, int errCode);
    }

    /**
     * Captures the frame at positionMs (from view when given, else from the video at path) scaled
     * to width x height; returns the request id, or -1 when it cannot start. The answer reaches
     * listener.
     */
    int CaptureImageWithPosition(CaptureMediaImageListener listener, View view, String path, int width,
            long positionMs, int height, int format, int quality);
}
