/*
 * Click listener that holds one PersonalFragment and sends every click to the static
 * PersonalFragment.onMessageClick with that fragment and the view. Instances can only be made
 * through the create factory.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

final class PersonalFragmentMessageClickListener implements View.OnClickListener {
  private final PersonalFragment fragment;

  private PersonalFragmentMessageClickListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    PersonalFragment.onMessageClick(fragment, view);
  }

  public static View.OnClickListener create(PersonalFragment fragment) {
    return new PersonalFragmentMessageClickListener(fragment);
  }
}
