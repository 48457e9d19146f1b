/*
 * Forwards screenshot capture results from the image-capture component to the ad listener held by
 * VideoMidAdImpl, logging each outcome first. Both callbacks only log when no listener is set, and
 * all arguments are passed through unchanged.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class MidAdCaptureImageListener implements IPlayerImageCapture.CaptureMediaImageListener {
   final VideoMidAdImpl impl;

   MidAdCaptureImageListener(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, int extra) {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 40, "MediaPlayerMgr", "onCaptureSucceed , width: " + width + " height: " + height);
      // The listener is read at call time, so if it has been cleared before the capture finishes,
      // the result is dropped after logging.
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onCaptureSucceed(id, position, width, height, bitmap, extra);
      }

   }

   public void onCaptureFailed(int id, int errCode) {
      QLogUtil.printTag("VideoMidAdImpl.java", 0, 10, "MediaPlayerMgr", "onCaptureFailed , errCode: " + errCode);
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onCaptureFailed(id, errCode);
      }

   }
}
