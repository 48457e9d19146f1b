package com.tencent.qqlive.mediaplayer.videoad;

class PreAdPreparedRunnable
  implements Runnable
{
  final VideoPreAdImpl this$0;

  PreAdPreparedRunnable(VideoPreAdImpl impl)
  {
    this.this$0 = impl;
  }

  public void run()
  {
    if (this.this$0.mVideoAdListener != null)
    {
      // The continue-playing flag is cleared before notifying, as in the PLAYER_PREPARED handler
      // path.
      this.this$0.mIsContinuePlaying = false;
      this.this$0.mVideoAdListener.onAdPrepared(this.this$0.mAllDuration);
    }
  }
}
