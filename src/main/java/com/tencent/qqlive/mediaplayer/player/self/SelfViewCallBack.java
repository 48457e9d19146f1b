/*
 * Registered on the view when start or updateVideoView finds the surface not ready, and finishes
 * that deferred work once the surface exists. Surface change, destroy and size notifications are
 * ignored.
 */
package com.tencent.qqlive.mediaplayer.player.self;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

class SelfViewCallBack
  implements IVideoViewBase.IVideoViewCallBack
{
  final SelfNewMediaPlayerAdapter adapter;
  
  SelfViewCallBack(SelfNewMediaPlayerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onSurfaceChanged(Object surface) {}
  
  public void onSurfaceCreated(Object surface)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStart: " + adapter.mIsNeedStartWhenSurfaceCreated + ", isNeedUpdateView: " + adapter.mIsNeedUpdateViewSurfaceCreated);
    // A pending start is handled first and returns, so a pending view update stays flagged for a
    // later surface creation. Start failures are only logged.
    if (adapter.mIsNeedStartWhenSurfaceCreated)
    {
      adapter.mIsNeedStartWhenSurfaceCreated = false;
      try
      {
        adapter.start_inner();
        return;
      }
      catch (Exception localException)
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", localException.toString());
        return;
      }
    }
    if (adapter.mIsNeedUpdateViewSurfaceCreated)
    {
      adapter.mIsNeedUpdateViewSurfaceCreated = false;
      // The view update is skipped when Reset has already dropped the native player.
      if (adapter.mNativePlayer != null) {
        adapter.updateVideoView_native(adapter.mViewBase);
      }
    }
  }
  
  public void onSurfaceDestory(Object surface) {}
  
  public void onVideoViewSize(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {}
}
