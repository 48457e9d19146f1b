/*
 * When run with a listener set, clears mIsContinuePlaying and then reports the countdown value and
 * the total ad duration through onAdPrepared.
 */
package com.tencent.qqlive.mediaplayer.videoad;

class MidAdPreparedRunnable implements Runnable {
   final VideoMidAdImpl impl;

   MidAdPreparedRunnable(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void run() {
      if(this.impl.mVideoAdListener != null) {
         this.impl.mIsContinuePlaying = false;
         this.impl.mVideoAdListener.onAdPrepared(this.impl.mMidPlayCountdownTimes, this.impl.mAllDuration);
      }

   }
}
