/*
 * On each animation frame, sets the V2 header's height from the animated float and moves the
 * header content and list to that height minus headerHeight, so both slide with the growing or
 * shrinking header.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ProviderFragmentV2AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final ProviderFragmentV2 fragment;

  ProviderFragmentV2AnimatorUpdateListener(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, or this cast throws.
    float value = (Float) animation.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = fragment.headView.getLayoutParams();
    layoutParams.height = (int) value;
    fragment.updateHeaderScale(value);
    fragment.headView.setLayoutParams(layoutParams);
    // With headerHeight 300 and value 360, both views move to y 60; at value 300 they rest at 0.
    fragment.headView.rlContent.setY(value - fragment.headerHeight);
    fragment.mRecyclerView.setY(value - fragment.headerHeight);
  }
}
