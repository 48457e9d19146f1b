/*
 * Relays the download proxy's signal that all ad files are fetched as onAdDownloadDone. It uses
 * the same once-only flag as the download-done runnable and the no-more-data player event.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class PreAdDownloadListener
  implements IAdvDownloadListener
{
  final VideoPreAdImpl impl;

  PreAdDownloadListener(VideoPreAdImpl impl)
  {
    this.impl = impl;
  }

  public void onAllAdvDownloadFinish()
  {
    QLogUtil.printTag("VideoPreAdImpl.java", 0, 40, "MediaPlayerMgr", " onAllAdvDownloadFinish, haveNotify: " + this.impl.mHaveNotifyDownloadDone);
    // Unlike the runnable, this does not catch an exception from the callback, and the flag stays
    // unset if one is thrown.
    if ((this.impl.mVideoAdListener != null) && (!this.impl.mHaveNotifyDownloadDone))
    {
      this.impl.mVideoAdListener.onAdDownloadDone();
      this.impl.mHaveNotifyDownloadDone = true;
    }
  }
}
