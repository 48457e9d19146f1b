package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

class MediaPlayerManager$8
  implements Runnable
{
  final MediaPlayerManager manager;
  
  MediaPlayerManager$8(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    // mReport must be non-null when this runs; there is no check.
    this.manager.mReport.setCpuName(VcSystemInfo.getCpuHarewareName());
  }
}
