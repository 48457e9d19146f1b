/*
 * Receives mid-roll ad callbacks. The start and end countdown callbacks store the given duration
 * in the controller's mAdDuration and then post a main-thread runnable. Play completion posts its
 * own runnable, and every mid-ad request gets true.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerMidAdListener
  implements TVK_IMediaPlayer.OnMidAdListener
{
  final UIController controller;
  
  UIControllerMidAdListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onMidAdCountdown(TVK_IMediaPlayer player, long countdown) {}
  
  public void onMidAdEndCountdown(TVK_IMediaPlayer player, long duration)
  {
    // Storing the duration before posting means the value is already set when the posted task
    // runs.
    this.controller.mAdDuration = duration;
    ThreadUtil.postRunnableOnMainThread(new MidAdEndCountdownRunnable(this));
  }
  
  public void onMidAdPlayCompleted(TVK_IMediaPlayer player)
  {
    ThreadUtil.postRunnableOnMainThread(new MidAdCompletedRunnable(this));
  }
  
  public boolean onMidAdRequest(TVK_IMediaPlayer player)
  {
    // Returns true unconditionally, whatever the player state.
    return true;
  }
  
  public void onMidAdStartCountdown(TVK_IMediaPlayer player, long currentTime, long duration)
  {
    this.controller.mAdDuration = duration;
    ThreadUtil.postRunnableOnMainThread(new MidAdStartCountdownRunnable(this));
  }
}
