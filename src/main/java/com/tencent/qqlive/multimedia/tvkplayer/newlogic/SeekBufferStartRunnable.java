package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class SeekBufferStartRunnable
  implements Runnable
{
  final SecondBufferListener this$1;
  
  SeekBufferStartRunnable(SecondBufferListener listener)
  {
    this.this$1 = listener;
  }
  
  public void run()
  {
    // Reports a seek-buffer start with no extra data.
    this.this$1.this$0.pushEvent(114, 0, 0, "", null);
  }
}
