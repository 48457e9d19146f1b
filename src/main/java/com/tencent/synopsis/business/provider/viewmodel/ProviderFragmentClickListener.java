package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Any click, whatever the view, goes to onAttentionClick on the fragment.
 */
class ProviderFragmentClickListener implements View.OnClickListener {
  final ProviderFragment fragment;

  ProviderFragmentClickListener(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onAttentionClick();
  }
}
