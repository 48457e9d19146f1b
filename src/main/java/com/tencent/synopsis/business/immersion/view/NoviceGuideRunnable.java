/*
 * Runnable bound to one NoviceGuideView that hides that view when run, so a hide can be posted or
 * scheduled as a task.
 */
package com.tencent.synopsis.business.immersion.view;

final class NoviceGuideRunnable implements Runnable {

  private final NoviceGuideView noviceGuideView;

  private NoviceGuideRunnable(NoviceGuideView noviceGuideView) {
    this.noviceGuideView = noviceGuideView;
  }

  public static Runnable create(NoviceGuideView noviceGuideView) {
    return new NoviceGuideRunnable(noviceGuideView);
  }

  @Override
  public void run() {
    noviceGuideView.hide();
  }
}
