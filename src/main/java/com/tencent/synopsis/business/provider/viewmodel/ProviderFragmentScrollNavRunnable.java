package com.tencent.synopsis.business.provider.viewmodel;

/**
 * Calls ProviderFragment.scrollNavToSelected with the fragment when run. Instances come only from create.
 */
final class ProviderFragmentScrollNavRunnable implements Runnable {
  private final ProviderFragment fragment;

  private ProviderFragmentScrollNavRunnable(ProviderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    ProviderFragment.scrollNavToSelected(fragment);
  }

  public static Runnable create(ProviderFragment fragment) {
    return new ProviderFragmentScrollNavRunnable(fragment);
  }
}
