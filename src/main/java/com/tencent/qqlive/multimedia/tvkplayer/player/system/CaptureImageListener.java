/*
 * Relays screenshot results from the image capture component to the player's capture callback,
 * logging each result first. When mVideoCaptureCB is null, the result is only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.ITVKImageCapture;

class CaptureImageListener implements ITVKImageCapture.CaptureMediaImageListener {
    final TVKSystemMediaPlayer player;

    CaptureImageListener(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    /**
     * Forwards all six values unchanged and in the same order, so the receiving callback sees
     * exactly what the capture component reported.
     */
    public void onCaptureSucceed(int requestId, long requestPos, int errCode, int imageFmt, Bitmap bitmap, long curPos) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureSucceed , id: " + requestId + ", width: " + errCode + " height: " + imageFmt + ", times: " + curPos);
        if (this.player.mVideoCaptureCB != null) {
            this.player.mVideoCaptureCB.onCaptureSucceed(requestId, requestPos, errCode, imageFmt, bitmap, curPos);
        }
    }

    /**
     * A failure carries only the request id and the error code. It is logged at error level and
     * forwarded only when a callback is set.
     */
    public void onCaptureFailed(int requestId, int errCode) {
        TVKLogUtil.e("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onCaptureFailed , id: " + requestId + ", errCode: " + errCode);
        if (this.player.mVideoCaptureCB != null) {
            this.player.mVideoCaptureCB.onCaptureFailed(requestId, errCode);
        }
    }
}
