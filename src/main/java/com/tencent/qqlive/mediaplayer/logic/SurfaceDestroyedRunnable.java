package com.tencent.qqlive.mediaplayer.logic;

class SurfaceDestroyedRunnable
  implements Runnable
{
  final VideoViewCallback callback;
  
  SurfaceDestroyedRunnable(VideoViewCallback callback)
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
