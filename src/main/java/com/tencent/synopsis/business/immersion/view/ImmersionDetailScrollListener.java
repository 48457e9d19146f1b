/*
 * Scroll listener that asks its ImmersionDetailView to update its title after every scroll
 * callback, whatever the dx and dy values are.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.v7.widget.RecyclerView;

class ImmersionDetailScrollListener extends RecyclerView.OnScrollListener {
  final ImmersionDetailView detailView;

  ImmersionDetailScrollListener(ImmersionDetailView detailView) {
    this.detailView = detailView;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    detailView.updateTitle();
  }
}
