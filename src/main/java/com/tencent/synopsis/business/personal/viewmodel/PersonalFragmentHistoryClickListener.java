package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards every click to PersonalFragment.onWatchHistoryClick. The constructor is private, so instances
 * come only from create.
 */
final class PersonalFragmentHistoryClickListener implements View.OnClickListener {
  private final PersonalFragment fragment;

  private PersonalFragmentHistoryClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    PersonalFragment.onWatchHistoryClick(fragment, view);
  }

  public static View.OnClickListener create(PersonalFragment fragment) {
    return new PersonalFragmentHistoryClickListener(fragment);
  }
}
