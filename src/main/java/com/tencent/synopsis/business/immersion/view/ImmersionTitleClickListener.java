package com.tencent.synopsis.business.immersion.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Goes back in the activity given at creation, as ImmersionTitleView's back button does; the
 * context must be an Activity.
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
    ((Activity) context).onBackPressed();
  }
}
