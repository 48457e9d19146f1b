/*
 * Touch listener that, when the finger lifts, waits for psvContent's next global layout and then
 * smooth-scrolls it down by its own height; returning false lets the touched view still handle the
 * event.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

class ModifyInformationTouchListener implements View.OnTouchListener {
  final ModifyInformationActivity activity;

  ModifyInformationTouchListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      activity.psvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removing itself first makes the scroll run once per lift instead of on every later
          // layout pass.
          activity.psvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          activity.psvContent.smoothScrollTo(0, activity.psvContent.getHeight());
        }
      });
    }
    return false;
  }
}
