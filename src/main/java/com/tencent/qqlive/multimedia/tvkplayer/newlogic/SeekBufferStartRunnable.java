package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStartRunnable
  implements Runnable
{
  final SecondBufferListener listener;
  
  SeekBufferStartRunnable(SecondBufferListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    // Reports a seek-buffer start with no extra data.
    this.listener.manager.pushEvent(114, 0, 0, "", null);
  }
}
