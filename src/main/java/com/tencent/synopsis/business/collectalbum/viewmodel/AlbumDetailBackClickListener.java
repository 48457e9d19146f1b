/*
 * Click listener for the detail page's back button that closes its AlbumDetailActivity when
 * tapped.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.view.View;

final class AlbumDetailBackClickListener
  implements View.OnClickListener
{
  private final AlbumDetailActivity activity;
  
  private AlbumDetailBackClickListener(AlbumDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public static View.OnClickListener create(AlbumDetailActivity activity)
  {
    return new AlbumDetailBackClickListener(activity);
  }
  
  @Override
  public void onClick(View view)
  {
    // Ends the activity through the normal finish path.
    this.activity.finish();
  }
}
