package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class CaptureImageListener implements IPlayerImageCapture.CaptureMediaImageListener {
    final MediaPlayerManager manager;

    CaptureImageListener(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    /**
     * The position is dropped. costMs is only logged, and only id, size and bitmap reach the
     * listener.
     */
    public void onCaptureSucceed(int id, long positionMs, int width, int height, Bitmap bitmap, int costMs) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + costMs);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, id, width, height, bitmap);
        }
    }

    /**
     * Failures are forwarded with the same id used for the request.
     */
    public void onCaptureFailed(int id, int errCode) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, id, errCode);
        }
    }
}
