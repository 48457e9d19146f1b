/*
 * Routes a click on whichever view it is set on to ProviderFragment.onAttentionClick, without
 * passing the clicked view along.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

class ProviderFragmentAttentionClickListener implements View.OnClickListener {
  final ProviderFragment fragment;

  ProviderFragmentAttentionClickListener(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onAttentionClick();
  }
}
