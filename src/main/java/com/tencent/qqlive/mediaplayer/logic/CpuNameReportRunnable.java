package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class CpuNameReportRunnable
  implements Runnable
{
  final MediaPlayerManager manager;
  
  CpuNameReportRunnable(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    // mReport must be non-null when this runs; there is no check.
    this.manager.mReport.setCpuName(VcSystemInfo.getCpuHarewareName());
  }
}
