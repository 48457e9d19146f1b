package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Relays capture results to the listener manager, with this manager as the source. Without a
 * listener manager, results are only logged. The time value j2 is logged and j is dropped.
 */
class TVKMediaPlayerManager$27 implements ITVKPlayerBase.IVideoCaptureCB {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$27(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    public void onCaptureSucceed(int i, long j, int i2, int i3, Bitmap bitmap, long j2) {
        TVKLogUtil.i(this.this$0.TAG, "onCaptureSucceed , id: " + i + ", width: " + i2 + " height: " + i3 + ", times: " + j2);
        if (this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageSucceed(this.this$0, i, i2, i3, bitmap);
        }
    }

    public void onCaptureFailed(int i, int i2) {
        TVKLogUtil.e(this.this$0.TAG, "onCaptureFailed , id: " + i + ", errCode: " + i2);
        if (this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCaptureImageFailed(this.this$0, i, i2);
        }
    }
}
