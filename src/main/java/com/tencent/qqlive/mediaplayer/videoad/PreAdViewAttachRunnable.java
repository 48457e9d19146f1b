/*
 * Runs on the main thread once the stat timer sees playback move. It attaches the ad view to the
 * display view when that view is a ViewGroup and the ad view has no parent yet.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdViewAttachRunnable
  implements Runnable
{
  final PreAdStatTimerTask timerTask;

  PreAdViewAttachRunnable(PreAdStatTimerTask timerTask)
  {
    this.timerTask = timerTask;
  }

  public void run()
  {
    if (this.timerTask.impl.mAdView != null)
    {
      // The parent check prevents a second attach. Every other case, including an ad view that is
      // already attached, is only logged.
      if ((this.timerTask.impl.mDispView != null) && (this.timerTask.impl.mDispView instanceof ViewGroup) && (this.timerTask.impl.mAdView.getParent() == null))
      {
        this.timerTask.impl.mAdView.attachTo((ViewGroup)this.timerTask.impl.mDispView);
      }
      else
      {
        QLogUtil.printTag("VideoPreAdImpl.java", 0, 10, "MediaPlayerMgr", "Dispview is error");
      }
    }
  }
}
