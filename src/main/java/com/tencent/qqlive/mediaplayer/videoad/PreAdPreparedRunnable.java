/*
 * Posted task that delivers onAdPrepared with the total ad duration, clearing mIsContinuePlaying
 * first, as the event handler does when the surface is ready.
 */
package com.tencent.qqlive.mediaplayer.videoad;

class PreAdPreparedRunnable
  implements Runnable
{
  final VideoPreAdImpl impl;

  PreAdPreparedRunnable(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void run()
  {
    if (this.impl.mVideoAdListener != null)
    {
      this.impl.mIsContinuePlaying = false;
      this.impl.mVideoAdListener.onAdPrepared(this.impl.mAllDuration);
    }
  }
}
