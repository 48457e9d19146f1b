package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

class PlayerVideoSizeChangedListener
  implements ITVKMediaPlayerWrapper.OnVideoSizeChangedListener
{
  final TVKMediaPlayerManagerNew this$0;
  
  PlayerVideoSizeChangedListener(TVKMediaPlayerManagerNew manager)
  {
    this.this$0 = manager;
  }
  
  public void onVideoSizeChanged(ITVKMediaPlayerWrapper wrapper, int width, int height)
  {
    if (this.this$0.mLisMgr != null) {
      this.this$0.mLisMgr.onVideoSizeChanged(this.this$0, width, height);
    }
    // The size is stored even when the event below is not pushed.
    this.this$0.mVideoWidth = width;
    this.this$0.mVideoHeight = height;
    // only report the size once no pre, mid or post-roll ad is active
    if ((this.this$0.mVideoWidth > 0) && (this.this$0.mVideoHeight > 0) && (this.this$0.mVideoView != null) && ((200006 == this.this$0.mPreAdState) || (200001 == this.this$0.mPreAdState)) && ((200006 == this.this$0.mMidAdState) || (200001 == this.this$0.mMidAdState)) && ((200006 == this.this$0.mPostRollAdState) || (200001 == this.this$0.mPostRollAdState))) {
      // A zero size or a null view is never pushed, although the listener above still received it.
      this.this$0.pushEvent(3000, this.this$0.mVideoWidth, this.this$0.mVideoHeight, "", this.this$0.mVideoView);
    }
  }
}
