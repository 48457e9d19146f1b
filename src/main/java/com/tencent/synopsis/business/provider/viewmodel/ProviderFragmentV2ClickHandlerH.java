package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click, with the clicked view, to ProviderFragmentV2.onShareClick. Instances come only
 * from create.
 */
final class ProviderFragmentV2ClickHandlerH implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2ClickHandlerH(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    ProviderFragmentV2.onShareClick(fragment, p0);
  }

  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2ClickHandlerH(fragment);
  }
}
