/*
 * Paints the ad display view black when run; any exception from the cast or the call is swallowed.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Color;
import android.view.ViewGroup;

class MidAdBlackBackgroundRunnable implements Runnable {
   final VideoMidAdImpl impl;

   MidAdBlackBackgroundRunnable(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   public void run() {
      try {
         ((ViewGroup)this.impl.mDispView).setBackgroundColor(Color.BLACK);
      } catch (Exception e) {
      }

   }
}
