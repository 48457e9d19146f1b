package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalActivity.showCommentPanelDelayed for the held activity each time it runs.
 */
final class OriginalActivityPanelShowRunnable implements Runnable {
  private final OriginalActivity activity;

  private OriginalActivityPanelShowRunnable(OriginalActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(OriginalActivity activity) {
    return new OriginalActivityPanelShowRunnable(activity);
  }

  @Override
  public void run() {
    OriginalActivity.showCommentPanelDelayed(this.activity);
  }
}
