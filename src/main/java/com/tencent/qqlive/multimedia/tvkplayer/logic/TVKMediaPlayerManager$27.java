package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Relays capture results to the listener manager, with this manager as the source. Without a
 * listener manager, results are only logged. The time value j2 is logged and j is dropped.
 */
class TVKMediaPlayerManager$27 implements ITVKPlayerBase.IVideoCaptureCB {
    final TVKMediaPlayerManager manager;

    TVKMediaPlayerManager$27(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void onCaptureSucceed(int i, long j, int i2, int i3, Bitmap bitmap, long j2) {
        TVKLogUtil.i(this.manager.TAG, "onCaptureSucceed , id: " + i + ", width: " + i2 + " height: " + i3 + ", times: " + j2);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageSucceed(this.manager, i, i2, i3, bitmap);
        }
    }

    public void onCaptureFailed(int i, int i2) {
        TVKLogUtil.e(this.manager.TAG, "onCaptureFailed , id: " + i + ", errCode: " + i2);
        if (this.manager.mLisMgr != null) {
            this.manager.mLisMgr.onCaptureImageFailed(this.manager, i, i2);
        }
    }
}
