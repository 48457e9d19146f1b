package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragmentV2.retryLoad. Instances come only
 * from create.
 */
final class ProviderFragmentV2RetryClickHandler implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2RetryClickHandler(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ProviderFragmentV2.retryLoad(fragment, view);
  }

  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2RetryClickHandler(fragment);
  }
}
