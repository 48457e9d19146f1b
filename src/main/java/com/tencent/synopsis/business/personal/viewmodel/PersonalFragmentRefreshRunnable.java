package com.tencent.synopsis.business.personal.viewmodel;

/**
 * Runs PersonalFragment.refreshFragment for the bound fragment, for use wherever a Runnable is
 * expected.
 */
final class PersonalFragmentRefreshRunnable implements Runnable {
  private final PersonalFragment fragment;

  private PersonalFragmentRefreshRunnable(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(PersonalFragment fragment) {
    return new PersonalFragmentRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    PersonalFragment.refreshFragment(fragment);
  }
}
