/*
 * Snaps the V2 fragment's header content and list back to y 0 when a header animation ends, then
 * flags the animation as finished.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProviderFragmentV2AnimatorEndListener extends AnimatorListenerAdapter {
  final ProviderFragmentV2 fragment;

  ProviderFragmentV2AnimatorEndListener(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    fragment.headView.rlContent.setY(0);
    fragment.mRecyclerView.setY(0);
    // ProviderFragmentV2TouchListener ignores pull moves and releases until this flag is true.
    fragment.animationFinish = true;
  }
}
