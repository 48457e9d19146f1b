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
     * The timestamp j is dropped. i4 is only logged, and only id, size and bitmap reach the
     * listener.
     */
    public void onCaptureSucceed(int i, long j, int i2, int i3, Bitmap bitmap, int i4) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, "onCaptureSucceed , id: " + i + ", width: " + i2 + " height: " + i3 + ", times: " + i4);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, i, i2, i3, bitmap);
        }
    }

    /**
     * Failures are forwarded with the same id used for the request.
     */
    public void onCaptureFailed(int i, int i2) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.manager.TAG, "onCaptureFailed , id: " + i + ", errCode: " + i2);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, i, i2);
        }
    }
}
