package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStopRunnable
  implements Runnable
{
  final SecondBufferListener listener;
  
  SeekBufferStopRunnable(SecondBufferListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    // Reports a seek-buffer stop with no extra data.
    this.listener.manager.pushEvent(115, 0, 0, "", null);
  }
}
