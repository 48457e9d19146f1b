package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$5$1
  implements Runnable
{
  final MediaPlayerManager$5 callback;
  
  MediaPlayerManager$5$1(MediaPlayerManager$5 callback)
  {
    this.callback = callback;
  }
  
  /**
   * Runs on the work thread, posted from onSurfaceCreated.
   */
  public void run()
  {
    this.callback.manager.handleSurfaceCreated();
  }
}
