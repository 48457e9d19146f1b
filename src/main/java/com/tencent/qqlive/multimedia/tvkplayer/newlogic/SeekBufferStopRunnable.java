package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStopRunnable
  implements Runnable
{
  final SecondBufferListener this$1;
  
  SeekBufferStopRunnable(SecondBufferListener listener)
  {
    this.this$1 = listener;
  }
  
  public void run()
  {
    // Reports a seek-buffer stop with no extra data.
    this.this$1.this$0.pushEvent(115, 0, 0, "", null);
  }
}
