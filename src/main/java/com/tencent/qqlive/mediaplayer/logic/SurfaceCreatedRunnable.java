package com.tencent.qqlive.mediaplayer.logic;

class SurfaceCreatedRunnable
  implements Runnable
{
  final VideoViewCallback callback;
  
  SurfaceCreatedRunnable(VideoViewCallback callback)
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
