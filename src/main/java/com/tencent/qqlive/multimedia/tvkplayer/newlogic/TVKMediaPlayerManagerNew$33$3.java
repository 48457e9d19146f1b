package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class TVKMediaPlayerManagerNew$33$3
  implements Runnable
{
  final TVKMediaPlayerManagerNew$33 this$1;
  
  TVKMediaPlayerManagerNew$33$3(TVKMediaPlayerManagerNew$33 listener)
  {
    this.this$1 = listener;
  }
  
  public void run()
  {
    // Reports a seek-buffer start with no extra data.
    this.this$1.this$0.pushEvent(114, 0, 0, "", null);
  }
}
