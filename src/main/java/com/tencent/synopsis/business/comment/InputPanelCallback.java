/*
 * Wraps a caller's PanelListener and forwards onShow and onHide when that listener is non-null. On
 * hide, it also dismisses the owning CommentPanelDialog's dialog after notifying the caller.
 */
package com.tencent.synopsis.business.comment;

class InputPanelCallback implements CommentPanelView.PanelListener {

  final CommentPanelDialog owner;
  final CommentPanelView.PanelListener callback;

  InputPanelCallback(CommentPanelDialog owner, CommentPanelView.PanelListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onHide() {
    if (callback != null) {
      callback.onHide();
    }
    owner.dialog.dismiss();
  }

  @Override
  public void onShow() {
    if (callback != null) {
      callback.onShow();
    }
  }
}
