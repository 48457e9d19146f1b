/*
 * Click listener that passes each click, along with the clicked view, to the static
 * handleEmptyViewClick of the AttentionRecActivity it was created for.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.view.View;

final class AttentionRecClickListener implements View.OnClickListener{
  private final AttentionRecActivity activity;

  private AttentionRecClickListener(AttentionRecActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AttentionRecActivity.handleEmptyViewClick(activity, view);
  }

  /**
   * The constructor is private, so this factory is the only way to build the listener.
   */
  public static View.OnClickListener create(AttentionRecActivity activity) {
    return new AttentionRecClickListener(activity);
  }
}
