/*
 * Listens for post-roll ad events. When the ad is prepared, it posts a PostrollAdPreparedRunnable
 * that starts play on the main thread. The preparing callback has an empty body, so that event
 * changes nothing.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

class UIControllerPostrollAdListener
  implements TVK_IMediaPlayer.OnPostrollAdListener
{
  final UIController controller;
  
  UIControllerPostrollAdListener(UIController controller)
  {
    this.controller = controller;
  }
  
  public void onPostrollAdPrepared(TVK_IMediaPlayer player, long duration)
  {
    ThreadUtil.postRunnableOnMainThread(new PostrollAdPreparedRunnable(this));
  }
  
  public void onPostrollAdPreparing(TVK_IMediaPlayer player) {}
}
