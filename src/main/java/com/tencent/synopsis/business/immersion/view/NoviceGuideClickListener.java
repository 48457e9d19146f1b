/*
 * Click listener that calls hide on the novice guide for any tap, which fades the guide out and
 * stores that it should not show again.
 */
package com.tencent.synopsis.business.immersion.view;

import android.view.View;

final class NoviceGuideClickListener implements View.OnClickListener {
  private final NoviceGuideView noviceGuideView;

  private NoviceGuideClickListener(NoviceGuideView noviceGuideView) {
    this.noviceGuideView = noviceGuideView;
  }

  @Override
  public void onClick(View view) {
      noviceGuideView.hide();
  }

  public static View.OnClickListener create(NoviceGuideView noviceGuideView) {
    return new NoviceGuideClickListener(noviceGuideView);
  }
}
