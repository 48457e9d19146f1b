/*
 * Retry listener for the detail page's tips view. It reloads the album only while that view is
 * showing an error.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.view.View;

final class AlbumDetailRetryClickListener
  implements View.OnClickListener
{
  private final AlbumDetailActivity activity;
  
  private AlbumDetailRetryClickListener(AlbumDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public static View.OnClickListener create(AlbumDetailActivity activity)
  {
    return new AlbumDetailRetryClickListener(activity);
  }
  
  @Override
  public void onClick(View view)
  {
    // Taps are ignored unless isShowingError reports true. A retry first shows the spinner again,
    // and onLoadFinish hides it when the reload ends.
    if (this.activity.ctvError.isShowingError())
    {
      this.activity.ctvError.showLoading(true);
      this.activity.loadData();
    }
  }
}
