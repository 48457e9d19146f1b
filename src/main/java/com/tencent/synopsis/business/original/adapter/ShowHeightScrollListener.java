/*
 * Shows or hides the comment input as the list scrolls. On each scroll it compares the adapter's
 * comment view Y against the fixed showHeight threshold, and does nothing until both a comment
 * view and an input listener exist.
 */
package com.tencent.synopsis.business.original.adapter;

import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.log.Logger;

class ShowHeightScrollListener extends RecyclerView.OnScrollListener {

  private static final String TAG = "OriginalVideoAdapter";
  final OriginalVideoAdapter adapter;
  final int showHeight;

  ShowHeightScrollListener(
      OriginalVideoAdapter adapter,
      int showHeight) {
    this.adapter = adapter;
    this.showHeight = showHeight;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (adapter.commentView != null) {
      Logger.verbose(TAG,
          "scrolly " + adapter.commentView.getY() + " showHeight " + showHeight);
      if (adapter.inputViewListener != null) {
        // Visible means above the threshold but not exactly at Y 0. Every other position,
        // including 0, hides the input.
        if (adapter.commentView.getY() < showHeight && adapter.commentView.getY() != 0) {
          adapter.inputViewListener.onInputViewShow(adapter.commentModel);
        } else {
          adapter.inputViewListener.onInputViewHide();
        }
      }
    }
  }
}
