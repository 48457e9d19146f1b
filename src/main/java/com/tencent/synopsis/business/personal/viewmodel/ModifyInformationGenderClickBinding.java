package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same routing as the location binding. onViewClicked receives the clicked view and decides what to
 * do.
 */
class ModifyInformationGenderClickBinding extends DebouncingOnClickListener {
  final ModifyInformationActivity_ViewBinding binding;
  final ModifyInformationActivity activity;

  ModifyInformationGenderClickBinding(ModifyInformationActivity_ViewBinding binding, ModifyInformationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
