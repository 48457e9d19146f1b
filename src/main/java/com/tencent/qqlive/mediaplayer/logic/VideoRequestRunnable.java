package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class VideoRequestRunnable
  implements Runnable
{
  final MediaPlayerManager manager;
  final String flowID;
  
  VideoRequestRunnable(MediaPlayerManager manager, String flowID)
  {
    this.manager = manager;
    this.flowID = flowID;
  }
  
  public void run()
  {
    // Proceeds only while the manager is still in STATE_CGIING; any other state is logged and the
    // run ends.
    if (this.manager.mMgrState != MediaPlayerManager.STATE_CGIING)
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.manager.TAG, new StringBuilder().append("OpenMediaPlayer Error, state: ").append(this.manager.mMgrState).toString());
      return;
    }
    String prePlayUrl;
    if (MediaPlayerConfig.PlayerConfig.is_shouq)
    {
      prePlayUrl = VideoProxyUtils.getPrePlayUrl(this.manager.mContext, this.manager.mVideoInfo, this.manager.mReqPlayDef);
      if (!TextUtils.isEmpty(prePlayUrl))
      {
        // A non-empty pre-play URL skips the video request: state goes back to STATE_IDLE and
        // playback reopens by URL.
        this.manager.mMgrState = MediaPlayerManager.STATE_IDLE;
        this.manager.openMediaPlayerByUrl(this.manager.mContext, prePlayUrl, this.manager.mStartPosition, this.manager.mSkipEndMilsec, this.manager.mUserInfo, this.manager.mVideoInfo);
        return;
      }
    }
    // The pre-roll ad request is made only when dealVideoRequest returns true.
    if (this.manager.dealVideoRequest(this.flowID)) {
      this.manager.dealPreAdRequest();
    }
  }
}
