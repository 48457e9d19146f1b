package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;

class TVKMediaPlayerManagerNew$33$2
  implements Runnable
{
  final TVKMediaPlayerManagerNew$33 this$1;
  
  TVKMediaPlayerManagerNew$33$2(TVKMediaPlayerManagerNew$33 listener)
  {
    this.this$1 = listener;
  }
  
  public void run()
  {
    // The end time is the wall-clock time when this runs on the work thread, not the stopTime
    // given to secondBufferStop.
    this.this$1.this$0.pushEvent(112, 0, 0, "", new TVKHashMapBuilder().put("seconfbufferetime", System.currentTimeMillis()).readOnly());
  }
}
