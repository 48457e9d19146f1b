package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.onShareClick. Instances come only
 * from create.
 */
final class ProviderFragmentClickHandlerC implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentClickHandlerC(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    ProviderFragment.onShareClick(fragment, p0);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentClickHandlerC(fragment);
  }
}
