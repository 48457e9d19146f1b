package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.retryLoad. Instances come only
 * from create.
 */
final class ProviderFragmentRetryClickHandler implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentRetryClickHandler(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ProviderFragment.retryLoad(fragment, view);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentRetryClickHandler(fragment);
  }
}
