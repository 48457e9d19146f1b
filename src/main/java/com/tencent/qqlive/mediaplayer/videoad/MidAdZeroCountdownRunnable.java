/*
 * Signals that the countdown has reached zero by reporting a countdown of 0 with the total
 * duration, then countdown completion. mIsContinuePlaying stays true only when no listener is set.
 */
package com.tencent.qqlive.mediaplayer.videoad;

class MidAdZeroCountdownRunnable implements Runnable {
   final VideoMidAdImpl impl;

   MidAdZeroCountdownRunnable(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void run() {
      this.impl.mIsContinuePlaying = true;
      if(this.impl.mVideoAdListener != null) {
         this.impl.mIsContinuePlaying = false;
         this.impl.mVideoAdListener.onAdPrepared(0L, this.impl.mAllDuration);
         this.impl.mVideoAdListener.onAdCountDownCompletion();
      }

   }
}
