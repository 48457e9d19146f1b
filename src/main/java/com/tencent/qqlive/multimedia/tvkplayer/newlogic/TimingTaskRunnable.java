package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class TimingTaskRunnable
  implements Runnable
{
  final TVKMediaPlayerManagerNew manager;
  
  TimingTaskRunnable(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    // The position is read once so every task uses the same value. An exception skips all
    // remaining steps in this run.
    long position = this.manager.getCurrentPosition();
    try
    {
      this.manager.timingTask(position);
      this.manager.checkNetworkSpeed();
      this.manager.playTimeCalu();
      this.manager.playPosSave(position);
      return;
    }
    catch (Exception e)
    {
      TVKLogUtil.e(this.manager.TAG, e);
    }
  }
}
