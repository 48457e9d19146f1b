/*
 * Sends every click, whatever view it comes from, to ProviderFragmentV2.handleAttentionClick;
 * ProviderFragmentV2AttendClickHandler reaches the same method.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click to the fragment's handleAttentionClick. Instances come only from create.
 */
final class ProviderFragmentV2HaveAttendClickHandler implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2HaveAttendClickHandler(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.handleAttentionClick();
  }

  /**
   * Exposes the listener only as View.OnClickListener.
   */
  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2HaveAttendClickHandler(fragment);
  }
}
