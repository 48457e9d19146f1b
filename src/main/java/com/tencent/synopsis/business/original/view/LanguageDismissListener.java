/*
 * When the dialog it is attached to is dismissed, animates head.languageSwitchIcon's rotation from
 * its current angle back to 0 over 200 ms.
 */
package com.tencent.synopsis.business.original.view;

import android.content.DialogInterface;

import com.tencent.common.util.AnimatorUtil;

class LanguageDismissListener implements DialogInterface.OnDismissListener {
  final OriginalHeadView head;

  LanguageDismissListener(OriginalHeadView head) {
    this.head = head;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Starts from the icon's current rotation rather than a fixed value, so the animation also
    // runs smoothly if the icon is only part way turned.
    AnimatorUtil.startAnimator(AnimatorUtil.createFloatAnimator(head.languageSwitchIcon, "rotation", head.languageSwitchIcon.getRotation(), 0.0F).setDuration(200L));
  }
}
