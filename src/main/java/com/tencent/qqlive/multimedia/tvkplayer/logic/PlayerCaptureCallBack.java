package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Relays capture results to the listener manager, with this manager as the source. Without a
 * listener manager, results are only logged. captureId is logged as the time; time is dropped.
 */
class PlayerCaptureCallBack implements ITVKPlayerBase.IVideoCaptureCB {
    final TVKMediaPlayerManager manager;

    PlayerCaptureCallBack(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onCaptureSucceed(int id, long time, int width, int height, Bitmap bitmap, long captureId) {
        TVKLogUtil.i(this.manager.TAG, "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height + ", times: " + captureId);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, id, width, height, bitmap);
        }
    }

    public void onCaptureFailed(int id, int errorCode) {
        TVKLogUtil.e(this.manager.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errorCode);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, id, errorCode);
        }
    }
}
