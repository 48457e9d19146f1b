package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.retryLoad. Instances come only
 * from create.
 */
final class ProviderFragmentClickHandlerA implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentClickHandlerA(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    ProviderFragment.retryLoad(fragment, p0);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentClickHandlerA(fragment);
  }
}
