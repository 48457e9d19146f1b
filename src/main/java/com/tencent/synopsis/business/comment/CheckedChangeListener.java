/*
 * Adapts a checkbox's checked-change callback to the static CommentPanelView.handleCheckedChanged.
 * It passes the panel and layout params captured by create, along with the button and its new
 * state.
 */
package com.tencent.synopsis.business.comment;

import android.view.ViewGroup;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  private final ViewGroup.LayoutParams params;

  private final CommentPanelView view;

  private CheckedChangeListener(CommentPanelView view, ViewGroup.LayoutParams params) {
    this.view = view;
    this.params = params;
  }

  public static CompoundButton.OnCheckedChangeListener create(CommentPanelView view, ViewGroup.LayoutParams params) {
    return new CheckedChangeListener(view, params);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    CommentPanelView.handleCheckedChanged(view, params, buttonView, isChecked);
  }
}
