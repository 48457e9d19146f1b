package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragmentV2.onBackClick. Instances come only
 * from create.
 */
final class ProviderFragmentV2ClickHandlerG implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2ClickHandlerG(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    ProviderFragmentV2.onBackClick(fragment, p0);
  }

  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2ClickHandlerG(fragment);
  }
}
