/*
 * Click listener that ends the AttentionRecActivity passed to its create factory by calling finish
 * on it when clicked.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.view.View;

final class AttentionRecFinishClickListener implements View.OnClickListener{
  private final AttentionRecActivity activity;

  private AttentionRecFinishClickListener(AttentionRecActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(AttentionRecActivity activity) {
    return new AttentionRecFinishClickListener(activity);
  }
}
