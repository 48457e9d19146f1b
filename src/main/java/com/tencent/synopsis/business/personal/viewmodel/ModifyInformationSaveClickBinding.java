/*
 * Click binding for ModifyInformationActivity, built on ButterKnife's DebouncingOnClickListener so
 * that a repeated click arriving too soon is dropped. Each accepted click is passed on to
 * activity.onViewClicked along with the clicked view.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyInformationSaveClickBinding extends DebouncingOnClickListener {
  final ModifyInformationActivity_ViewBinding binding;

  final ModifyInformationActivity activity;
  
  ModifyInformationSaveClickBinding(ModifyInformationActivity_ViewBinding binding,
      ModifyInformationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
