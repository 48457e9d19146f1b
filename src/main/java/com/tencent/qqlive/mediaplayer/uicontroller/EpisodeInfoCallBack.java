package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.info.InfoCallBack;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class EpisodeInfoCallBack
  extends InfoCallBack<EpisodeInfo>
{
  final UIController this$0;

  EpisodeInfoCallBack(UIController controller)
  {
    this.this$0 = controller;
  }

  /**
   * Failure only logs, so previously stored episode info is kept.
   */
  public void onFailure(EpisodeInfo info)
  {
    QLogUtil.printTag("", 0, 20, "Episode", "[Episodeinfo] errorcode =" + info.getCgiCode() + " errMsg =" + info.getErrMsg());
  }

  /**
   * Requires mVideoInfoUI to be set; the item type is copied to it.
   */
  public void onSuccess(EpisodeInfo info)
  {
    QLogUtil.printTag("", 0, 50, "Episode", "[Episodeinfo]Episode size" + info.getVideoDataItemList().size());
    this.this$0.setmEpisodeInfo(info);
    this.this$0.mVideoInfoUI.setVideoItemType(info.getmVideoItemType());
  }
}
