package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragment.onShareClick. Instances come only
 * from create.
 */
final class ProviderFragmentShareClickHandler implements View.OnClickListener {
  private final ProviderFragment fragment;

  private ProviderFragmentShareClickHandler(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ProviderFragment.onShareClick(fragment, view);
  }

  public static View.OnClickListener create(ProviderFragment fragment) {
    return new ProviderFragmentShareClickHandler(fragment);
  }
}
