package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr.ICallBackListener;

class DownloadCallbackListener
  implements TVK_IDownloadMgr.ICallBackListener
{
  final MediaPlayerManager manager;
  
  DownloadCallbackListener(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
  
  public void downloadCallBack(String callbackStr)
  {
    // Only the first callback string is kept; later ones still reach the listener but never
    // overwrite it.
    if (TextUtils.isEmpty(this.manager.mDownloadCallbackStr)) {
      this.manager.mDownloadCallbackStr = callbackStr;
    }
    if (this.manager.mDownloadCallbackLis != null) {
      this.manager.mDownloadCallbackLis.OnDownloadCallback(callbackStr);
    }
  }
}
