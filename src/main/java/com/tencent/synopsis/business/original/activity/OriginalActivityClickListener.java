/*
 * Click listener that passes each click and its view to OriginalActivity.handleOriginalClick for
 * the activity fixed at creation through the static create factory.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalActivityClickListener implements View.OnClickListener {
  private final OriginalActivity activity;

  private OriginalActivityClickListener(OriginalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OriginalActivity activity) {
    return new OriginalActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    OriginalActivity.handleOriginalClick(this.activity, view);
  }
}
