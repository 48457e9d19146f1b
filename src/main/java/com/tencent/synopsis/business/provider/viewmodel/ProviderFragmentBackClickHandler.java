package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.onBackClick. Instances come only
 * from create.
 */
final class ProviderFragmentBackClickHandler implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentBackClickHandler(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ProviderFragment.onBackClick(fragment, view);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentBackClickHandler(fragment);
  }
}
