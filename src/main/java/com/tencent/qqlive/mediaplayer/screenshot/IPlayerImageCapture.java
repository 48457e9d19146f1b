package com.tencent.qqlive.mediaplayer.screenshot;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Takes a picture of a video at a position, away from the player; the listener gets the request
 * id with the picture or the error.
 */
public interface IPlayerImageCapture {
    /**
     * Starts a capture of url at positionMs, scaled to width x height; returns the request id,
     * or a negative value when the request could not start.
     */
    int CaptureImageWithPosition(CaptureMediaImageListener listener, View view, String url, int mode,
            long positionMs, int width, int height, int timeoutMs);

    void stopCaptureImage();

    interface CaptureMediaImageListener {
        void onCaptureSucceed(int id, long positionMs, int width, int height, Bitmap bitmap, int costMs);

        void onCaptureFailed(int id, int errCode);
    }
}
