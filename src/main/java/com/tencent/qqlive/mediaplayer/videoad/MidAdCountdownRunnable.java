/*
 * When run, reports the current countdown value and the total ad duration through onAdPrepared;
 * does nothing without a listener.
 */
package com.tencent.qqlive.mediaplayer.videoad;

class MidAdCountdownRunnable implements Runnable {
   final VideoMidAdImpl impl;

   MidAdCountdownRunnable(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void run() {
      if(this.impl.mVideoAdListener != null) {
         this.impl.mVideoAdListener.onAdPrepared(this.impl.mMidPlayCountdownTimes, this.impl.mAllDuration);
      }

   }
}
