/*
 * Scroll listener that turns the detail list's scroll position into a title-bar offset. It stores
 * the offset on the activity and calls updateTitleBar with it.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.synopsis.business.collectalbum.view.onaview.ONAAlbumHeadView;

class AlbumDetailScrollListener
  extends RecyclerView.OnScrollListener
{
  final AlbumDetailActivity activity;
  final LinearLayoutManager layoutManager;
  
  AlbumDetailScrollListener(AlbumDetailActivity activity, LinearLayoutManager layoutManager)
  {
    this.activity = activity;
    this.layoutManager = layoutManager;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    super.onScrollStateChanged(recyclerView, newState);
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    View childAt = this.layoutManager.getChildAt(0);
    if ((childAt instanceof ONAAlbumHeadView))
    {
      // A head view that starts 120 px above the list top has a top of -120, giving an offset of
      // 120.
      this.activity.totalScrollY = (0 - childAt.getTop());
      this.activity.updateTitleBar(this.activity.totalScrollY);
    }
    // Runs after the head check. Once position 0 is off the top, MAX_VALUE forces the opaque
    // state, and this wins if both checks match in one callback.
    if (this.layoutManager.findFirstVisibleItemPosition() > 0) {
      this.activity.updateTitleBar(Integer.MAX_VALUE);
    }
  }
}
