/*
 * Tracks the V2 list's scroll position for the fragment. Each scroll estimates the vertical
 * offset, stores it in scrolledY and passes it to updateScrollOffset. Each scroll-state change
 * sets canZoom, which ProviderFragmentV2TouchListener checks before handling a pull.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProviderFragmentV2ScrollListener extends RecyclerView.OnScrollListener {
  final ProviderFragmentV2 fragment;

  final LinearLayoutManager layoutManager;

  ProviderFragmentV2ScrollListener(ProviderFragmentV2 fragment,
          LinearLayoutManager layoutManager) {
    this.fragment = fragment;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // 第一个可见view position
    int firstItem = layoutManager.findFirstVisibleItemPosition();
    // 获取第一个可见位置的itemView
    View firstView = layoutManager.findViewByPosition(firstItem);
    // 如果itemView不为空，滑动距离 = 不可见item上面的项累计的高度 - firstItem.getTop();
    if (firstView != null) {
      int itemHeight = firstView.getHeight();
      // Assumes every row above has the first visible row's height: item 3 with height 200 and top
      // -50 gives 3*200 + 50 = 650.
      fragment.scrolledY = (firstItem) * itemHeight - firstView.getTop();
      fragment.updateScrollOffset(fragment.scrolledY);
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    int firstItem = layoutManager.findFirstVisibleItemPosition();
    View firstView = layoutManager.findViewByPosition(firstItem);
    // canZoom is true only when a drag starts with row 0 fully at the top; any other state clears
    // it.
    if (firstItem == 0 && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      fragment.canZoom = firstView != null && firstView.getTop() == 0;
    } else {
      fragment.canZoom = false;
    }
  }
}
