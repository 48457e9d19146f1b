package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Passes capture results from the player wrapper on to the listener manager, with the outer
 * manager as the source.
 */
class VideoCaptureListener implements ITVKMediaPlayerWrapper.OnVideoCaptureListener {
    final TVKMediaPlayerManagerNew manager;

    VideoCaptureListener(TVKMediaPlayerManagerNew mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    @Override
    public void onCaptureSucceed(int id, long timestamp, int width, int height, Bitmap imgBitmap, long times) {
        TVKLogUtil.i(this.manager.TAG, "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + times);
        // With no listener manager the result is only logged. timestamp is never passed on, and
        // times only reaches the log.
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, id, width, height, imgBitmap);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(this.manager.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, id, errCode);
        }
    }
}
