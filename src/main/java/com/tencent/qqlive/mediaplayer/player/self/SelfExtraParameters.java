/*
 * Holds the three values cached per key by setExtraParameters, which setConfigToPlayer replays
 * into each new native player.
 */
package com.tencent.qqlive.mediaplayer.player.self;

class SelfExtraParameters
{
  public int param1 = 0;
  public long param2 = 0L;
  public long param3 = 0L;
  
  public SelfExtraParameters(int param1, long param2, long param3)
  {
    this.param1 = param1;
    this.param2 = param2;
    this.param3 = param3;
  }
}
