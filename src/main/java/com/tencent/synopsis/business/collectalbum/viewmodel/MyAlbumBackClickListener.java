package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.view.View;

/**
 * Back button handler for the album list screen. It only calls finish on the activity.
 */
final class MyAlbumBackClickListener
  implements View.OnClickListener
{
  private final MyAlbumActivity activity;
  
  private MyAlbumBackClickListener(MyAlbumActivity paramMyAlbumActivity)
  {
    this.activity = paramMyAlbumActivity;
  }
  
  public static View.OnClickListener create(MyAlbumActivity paramMyAlbumActivity)
  {
    return new MyAlbumBackClickListener(paramMyAlbumActivity);
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
