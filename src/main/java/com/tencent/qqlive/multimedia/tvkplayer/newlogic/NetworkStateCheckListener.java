package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKNetworkStateCheck;

class NetworkStateCheckListener
  implements TVKNetworkStateCheck.SecondBufferMsgLis
{
  final TVKMediaPlayerManagerNew manager;
  
  NetworkStateCheckListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  /**
   * Message 900010 is sent only when percent reaches secondbuffer_time_percent and
   * secondbuffer_check_network_enable is true. Both values are read on every call.
   */
  public void secondBufferTimePercent(int percent)
  {
    TVKLogUtil.i(this.manager.TAG, "secondbufferTimer, percent:" + percent);
    if ((percent >= TVKMediaPlayerConfig.PlayerConfig.secondbuffer_time_percent.getValue().intValue()) && (TVKMediaPlayerConfig.PlayerConfig.secondbuffer_check_network_enable.getValue().booleanValue())) {
      TVKThreadUtil.sendMessage(this.manager.mWorkThreadHandler, 900010, 0, 0, 0);
    }
  }
}
