/*
 * Debounced click binding that hands the clicked view to ModifyInformationActivity.onViewClicked,
 * which decides the action; the view binding is only held in a field.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyInformationLocationClickBinding extends DebouncingOnClickListener {
  final ModifyInformationActivity_ViewBinding binding;
  final ModifyInformationActivity activity;

  ModifyInformationLocationClickBinding(ModifyInformationActivity_ViewBinding binding, ModifyInformationActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
