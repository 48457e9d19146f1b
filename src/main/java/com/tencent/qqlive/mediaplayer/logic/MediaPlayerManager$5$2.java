package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$5$2
  implements Runnable
{
  final MediaPlayerManager$5 callback;
  
  MediaPlayerManager$5$2(MediaPlayerManager$5 callback)
  {
    this.callback = callback;
  }
  
  /**
   * Posted from onSurfaceDestory so teardown runs on the work thread.
   */
  public void run()
  {
    this.callback.manager.handleSurfaceDestory();
  }
}
