/*
 * Relays screenshot results from the image-capture component to the adapter's video capture
 * listener, logging each outcome under the adapter's tag. It holds only the adapter and reads
 * adapter.mVideoCaptureCB at the moment each callback arrives, so a listener set or cleared later
 * takes effect for results still in flight.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.screenshot.ITVKImageCapture;

class TVKImageCaptureCallback implements ITVKImageCapture.CaptureMediaImageListener {
    private final TVKPlayerAdapter adapter;

    TVKImageCaptureCallback(TVKPlayerAdapter playerAdapter) {
        adapter = playerAdapter;
    }

    @Override
    public void onCaptureSucceed(int id, long time, int width, int height, Bitmap byteBuffer,
                                 long timeType) {
        TVKLogUtil.i(adapter.TAG,
                "onCaptureSucceed , id: " + id + ", width: " + width + " height: " + height
                        + ", times: " + timeType);
        // With no listener set, the result is only logged and then dropped.
        if (adapter.mVideoCaptureCB != null) {
            adapter.mVideoCaptureCB.onCaptureSucceed(id, time, width, height,
                    byteBuffer, timeType);
        }
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        TVKLogUtil.e(adapter.TAG, "onCaptureFailed , id: " + id + ", errCode: " + errCode);
        // Failure is logged at error level before forwarding, so it is recorded even with no
        // listener.
        if (adapter.mVideoCaptureCB != null) {
            adapter.mVideoCaptureCB.onCaptureFailed(id, errCode);
        }
    }
}
