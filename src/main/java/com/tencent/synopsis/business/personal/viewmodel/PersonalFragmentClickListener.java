package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

/**
 * Forwards every click to PersonalFragment.noticeClick. The constructor is private, so instances
 * come only from create.
 */
final class PersonalFragmentClickListener implements View.OnClickListener {
  private final PersonalFragment fragment;

  private PersonalFragmentClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    PersonalFragment.noticeClick(fragment, view);
  }

  public static View.OnClickListener create(PersonalFragment fragment) {
    return new PersonalFragmentClickListener(fragment);
  }
}
