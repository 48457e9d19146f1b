/*
 * Handles skips from the stills drag layout: a right skip opens the stills page only when more
 * than 9 stills exist, and a left skip does nothing.
 */
package com.tencent.synopsis.business.original.view;

import com.tencent.synopsis.view.dragView.SkipCallback;

class StillDragListener implements SkipCallback {
  final OriginalStillView still;

  StillDragListener(OriginalStillView still) {
    this.still = still;
  }

  @Override
  public void onSkipLeft() {
  }

  @Override
  public void onSkipRight() {
    if (still.filmStill != null && still.filmStill.count > 9) {
      still.openStillsPage();
    }

  }
}
