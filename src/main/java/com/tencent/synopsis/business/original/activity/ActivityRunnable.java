package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalActivity.runDelayed for the held activity each time it runs.
 */
final class ActivityRunnable implements Runnable {
  private final OriginalActivity activity;

  private ActivityRunnable(OriginalActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(OriginalActivity activity) {
    return new ActivityRunnable(activity);
  }

  @Override
  public void run() {
    OriginalActivity.runDelayed(this.activity);
  }
}
