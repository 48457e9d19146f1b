package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.onBackClick. Instances come only
 * from create.
 */
final class ProviderFragmentClickHandlerB implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentClickHandlerB(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    ProviderFragment.onBackClick(fragment, p0);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentClickHandlerB(fragment);
  }
}
