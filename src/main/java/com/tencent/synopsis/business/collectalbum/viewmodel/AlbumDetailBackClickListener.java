package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.view.View;

/**
 * Title bar back button handler. It closes the detail screen with finish and does nothing else.
 */
final class AlbumDetailBackClickListener
  implements View.OnClickListener
{
  private final AlbumDetailActivity activity;
  
  private AlbumDetailBackClickListener(AlbumDetailActivity paramAlbumDetailActivity)
  {
    this.activity = paramAlbumDetailActivity;
  }
  
  public static View.OnClickListener create(AlbumDetailActivity paramAlbumDetailActivity)
  {
    return new AlbumDetailBackClickListener(paramAlbumDetailActivity);
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
