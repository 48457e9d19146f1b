package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerVideoSizeChangedListener
  implements ITVKMediaPlayerWrapper.OnVideoSizeChangedListener
{
  final TVKMediaPlayerManagerNew manager;
  
  PlayerVideoSizeChangedListener(TVKMediaPlayerManagerNew manager)
  {
    this.manager = manager;
  }
  
  public void onVideoSizeChanged(ITVKMediaPlayerWrapper wrapper, int width, int height)
  {
    if (this.manager.mLisMgr != null) {
      this.manager.mLisMgr.onVideoSizeChanged(this.manager, width, height);
    }
    // The size is stored even when the event below is not pushed.
    this.manager.mVideoWidth = width;
    this.manager.mVideoHeight = height;
    // only report the size once no pre, mid or post-roll ad is active
    if ((this.manager.mVideoWidth > 0) && (this.manager.mVideoHeight > 0) && (this.manager.mVideoView != null) && ((200006 == this.manager.mPreAdState) || (200001 == this.manager.mPreAdState)) && ((200006 == this.manager.mMidAdState) || (200001 == this.manager.mMidAdState)) && ((200006 == this.manager.mPostRollAdState) || (200001 == this.manager.mPostRollAdState))) {
      // A zero size or a null view is never pushed, although the listener above still received it.
      this.manager.pushEvent(3000, this.manager.mVideoWidth, this.manager.mVideoHeight, "", this.manager.mVideoView);
    }
  }
}
