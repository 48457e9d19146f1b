/*
 * Forwards screenshot results from the player's image capture to the pre-ad's ad listener, logging
 * each outcome first. Both callbacks read mVideoAdListener from the shared VideoPreAdImpl at call
 * time, so a listener set or cleared later is respected. A null listener drops the result
 * silently.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdCaptureImageListener
  implements IPlayerImageCapture.CaptureMediaImageListener
{
  final VideoPreAdImpl impl;

  PreAdCaptureImageListener(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void onCaptureFailed(int captureId, int errCode)
  {
    QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "onCaptureFailed , errCode: " + errCode);
    if (this.impl.mVideoAdListener != null)
      this.impl.mVideoAdListener.onCaptureFailed(captureId, errCode);
  }

  /**
   * The capture id, position, size, bitmap and extra value are passed through unchanged.
   */
  public void onCaptureSucceed(int captureId, long position, int width, int height, Bitmap bitmap, int extra)
  {
    QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", "onCaptureSucceed , width: " + width + " height: " + height);
    if (this.impl.mVideoAdListener != null)
      this.impl.mVideoAdListener.onCaptureSucceed(captureId, position, width, height, bitmap, extra);
  }
}
