/*
 * Binds one ProviderFragmentV2 to its openEditProfile call, for use as a plain click listener; the
 * clicked view is not passed on.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.view.View;

/**
 * Forwards a click to the fragment's openEditProfile. Instances come only from create.
 */
final class ProviderFragmentV2EditProfileClickHandler implements View.OnClickListener {
  private final ProviderFragmentV2 fragment;

  private ProviderFragmentV2EditProfileClickHandler(ProviderFragmentV2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.openEditProfile();
  }

  /**
   * Returns the listener typed only as View.OnClickListener, so callers never depend on this
   * class.
   */
  public static View.OnClickListener create(ProviderFragmentV2 fragment) {
    return new ProviderFragmentV2EditProfileClickHandler(fragment);
  }
}
