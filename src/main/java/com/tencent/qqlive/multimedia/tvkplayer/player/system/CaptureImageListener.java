package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.ITVKImageCapture;

/**
 * Forwards capture results to mVideoCaptureCB. With no callback set, results are only logged.
 */
class CaptureImageListener implements ITVKImageCapture.CaptureMediaImageListener {
    final TVKSystemMediaPlayer this$0;

    CaptureImageListener(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    public void onCaptureSucceed(int requestId, long requestPos, int errCode, int imageFmt, Bitmap bitmap, long curPos) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureSucceed , id: " + requestId + ", width: " + errCode + " height: " + imageFmt + ", times: " + curPos);
        if (this.this$0.mVideoCaptureCB != null) {
            // All arguments are passed through unchanged and in the same order.
            this.this$0.mVideoCaptureCB.onCaptureSucceed(requestId, requestPos, errCode, imageFmt, bitmap, curPos);
        }
    }

    public void onCaptureFailed(int requestId, int errCode) {
        TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureFailed , id: " + requestId + ", errCode: " + errCode);
        if (this.this$0.mVideoCaptureCB != null) {
            this.this$0.mVideoCaptureCB.onCaptureFailed(requestId, errCode);
        }
    }
}
