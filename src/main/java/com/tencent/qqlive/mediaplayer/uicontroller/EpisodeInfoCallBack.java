/*
 * Receives the episode-list result. A failure is only logged; a success stores the episode info on
 * the controller and copies its video item type into the controller's video info UI.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.info.InfoCallBack;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class EpisodeInfoCallBack
  extends InfoCallBack<EpisodeInfo>
{
  final UIController controller;

  EpisodeInfoCallBack(UIController controller)
  {
    this.controller = controller;
  }

  public void onFailure(EpisodeInfo info)
  {
    QLogUtil.printTag("", 0, 20, "Episode", "[Episodeinfo] errorcode =" + info.getCgiCode() + " errMsg =" + info.getErrMsg());
  }

  public void onSuccess(EpisodeInfo info)
  {
    QLogUtil.printTag("", 0, 50, "Episode", "[Episodeinfo]Episode size" + info.getVideoDataItemList().size());
    this.controller.setmEpisodeInfo(info);
    // Requires the controller's mVideoInfoUI to be set before a success is delivered.
    this.controller.mVideoInfoUI.setVideoItemType(info.getmVideoItemType());
  }
}
