package com.tencent.synopsis.business.personal.viewmodel;

/**
 * Runs PersonalFragment.openPendingPage for the bound fragment, for use wherever a Runnable is
 * expected.
 */
final class PersonalFragmentPendingPageRunnable implements Runnable {
  private final PersonalFragment fragment;

  private PersonalFragmentPendingPageRunnable(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(PersonalFragment fragment) {
    return new PersonalFragmentPendingPageRunnable(fragment);
  }

  @Override
  public void run() {
    PersonalFragment.openPendingPage(fragment);
  }
}
