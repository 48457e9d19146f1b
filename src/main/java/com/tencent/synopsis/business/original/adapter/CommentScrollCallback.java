/*
 * Scrolls the list to the comment section when comment input is confirmed. It reads the adapter's
 * commentPosition at confirm time, so it follows the latest item rebuild.
 */
package com.tencent.synopsis.business.original.adapter;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

final class CommentScrollCallback implements CommentTextUtils.ConfirmListener {

  private static final String TAG = "OriginalVideoAdapter";
  private final OriginalVideoAdapter adapter;
  private final ONARecyclerView recyclerView;

  private CommentScrollCallback(
      OriginalVideoAdapter adapter,
      ONARecyclerView recyclerView) {
    this.adapter = adapter;
    this.recyclerView = recyclerView;
  }

  public static CommentTextUtils.ConfirmListener create(
      OriginalVideoAdapter adapter,
      ONARecyclerView recyclerView) {
    return new CommentScrollCallback(adapter, recyclerView);
  }

  @Override
  public void onConfirm() {
    Logger.verbose(TAG, "commentPosition" + adapter.commentPosition);
    // -1 means the current items hold no comment entry, so nothing scrolls.
    if (adapter.commentPosition != -1) {
      recyclerView.scrollToPosition(adapter.commentPosition);
    }

  }
}
