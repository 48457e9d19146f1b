package com.tencent.qqlive.mediaplayer.videoad;

class VideoMidAdImpl$4 implements Runnable {
   final VideoMidAdImpl impl;

   VideoMidAdImpl$4(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   /**
    * Reports the countdown without touching mIsContinuePlaying, and does nothing without a
    * listener.
    */
   public void run() {
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onAdPrepared(this.impl.mMidPlayCountdownTimes, this.impl.mAllDuration);
      }

   }
}
