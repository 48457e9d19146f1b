package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumVideo;

/**
 * Click handler for one album video. The video is captured at creation, so rebinding a view to
 * another video needs a new listener.
 */
final class ONAAlbumVideoClickListener
  implements View.OnClickListener
{
  private final ONAAlbumVideo video;
  private final ONAAlbumVideoView view;
  
  private ONAAlbumVideoClickListener(ONAAlbumVideoView paramONAAlbumVideoView, ONAAlbumVideo paramONAAlbumVideo)
  {
    this.view = paramONAAlbumVideoView;
    this.video = paramONAAlbumVideo;
  }
  
  public static View.OnClickListener create(ONAAlbumVideoView paramONAAlbumVideoView, ONAAlbumVideo paramONAAlbumVideo)
  {
    return new ONAAlbumVideoClickListener(paramONAAlbumVideoView, paramONAAlbumVideo);
  }
  
  @Override
  public void onClick(View paramView)
  {
    ONAAlbumVideoView.onVideoClick(this.view, this.video, paramView);
  }
}
