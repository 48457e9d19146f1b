package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragmentV2.onShareClick. Instances come only
 * from create.
 */
final class ProviderFragmentV2ShareClickHandler implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2ShareClickHandler(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ProviderFragmentV2.onShareClick(fragment, view);
  }

  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2ShareClickHandler(fragment);
  }
}
