package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdDownloadListener
  implements IAdvDownloadListener
{
  final VideoPreAdImpl this$0;

  PreAdDownloadListener(VideoPreAdImpl impl)
  {
    this.this$0 = impl;
  }

  public void onAllAdvDownloadFinish()
  {
    QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", " onAllAdvDownloadFinish, haveNotify: " + this.this$0.mHaveNotifyDownloadDone);
    // This shares mHaveNotifyDownloadDone with the runnable and message 26, so onAdDownloadDone
    // fires at most once while the flag stays set.
    if ((this.this$0.mVideoAdListener != null) && (!this.this$0.mHaveNotifyDownloadDone))
    {
      this.this$0.mVideoAdListener.onAdDownloadDone();
      this.this$0.mHaveNotifyDownloadDone = true;
    }
  }
}
