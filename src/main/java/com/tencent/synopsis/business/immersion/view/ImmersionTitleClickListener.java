package com.tencent.synopsis.business.immersion.view;

import android.content.Context;
import android.view.View;

/**
 * Forwards title clicks to ImmersionTitleView.onTitleClick with the context given at creation.
 */
final class ImmersionTitleClickListener implements View.OnClickListener {
  private final Context context;

  private ImmersionTitleClickListener(Context context) {
    this.context = context;
  }

  public static View.OnClickListener create(Context context) {
    return new ImmersionTitleClickListener(context);
  }

  @Override
  public void onClick(View view) {
    ImmersionTitleView.onTitleClick(context, view);
  }
}
