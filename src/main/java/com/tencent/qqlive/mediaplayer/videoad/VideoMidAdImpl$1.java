package com.tencent.qqlive.mediaplayer.videoad;

import android.graphics.Color;
import android.view.ViewGroup;

class VideoMidAdImpl$1 implements Runnable {
   final VideoMidAdImpl impl;

   VideoMidAdImpl$1(VideoMidAdImpl impl) {
      this.impl = impl;
   }

   /**
    * Any exception here, including a failed ViewGroup cast, is swallowed.
    */
   public void run() {
      try {
         ((ViewGroup)this.impl.mDispView).setBackgroundColor(Color.BLACK);
      } catch (Exception e) {
      }

   }
}
