/*
 * Click listener that ties one ONAAlbumVideo to its ONAAlbumVideoView. On a tap it passes both,
 * plus the tapped view, to the view's static onVideoClick.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumVideo;

final class ONAAlbumVideoClickListener
  implements View.OnClickListener
{
  private final ONAAlbumVideo video;
  private final ONAAlbumVideoView view;
  
  private ONAAlbumVideoClickListener(ONAAlbumVideoView videoView, ONAAlbumVideo video)
  {
    this.view = videoView;
    this.video = video;
  }
  
  /**
   * Each returned listener keeps the view and video it was created with.
   */
  public static View.OnClickListener create(ONAAlbumVideoView videoView, ONAAlbumVideo video)
  {
    return new ONAAlbumVideoClickListener(videoView, video);
  }
  
  @Override
  public void onClick(View clickedView)
  {
    ONAAlbumVideoView.onVideoClick(this.view, this.video, clickedView);
  }
}
