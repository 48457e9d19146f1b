/*
 * Reacts to comment panel visibility for an OriginalActivity: showing does nothing, while hiding
 * sets the activity's surpportRotation field to 2.
 */
package com.tencent.synopsis.business.original.activity;

import com.tencent.synopsis.business.comment.CommentPanelView;

class CommentPanelListener implements CommentPanelView.PanelListener {
  final OriginalActivity activity;

  CommentPanelListener(OriginalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {
    this.activity.surpportRotation = 2;
  }
}
