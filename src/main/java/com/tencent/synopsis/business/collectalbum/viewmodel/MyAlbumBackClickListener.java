/*
 * Click listener for the album list's back button that closes its MyAlbumActivity when tapped.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.view.View;

final class MyAlbumBackClickListener
  implements View.OnClickListener
{
  private final MyAlbumActivity activity;
  
  private MyAlbumBackClickListener(MyAlbumActivity activity)
  {
    this.activity = activity;
  }
  
  public static View.OnClickListener create(MyAlbumActivity activity)
  {
    return new MyAlbumBackClickListener(activity);
  }
  
  @Override
  public void onClick(View view)
  {
    // Ends the activity through the normal finish path.
    this.activity.finish();
  }
}
