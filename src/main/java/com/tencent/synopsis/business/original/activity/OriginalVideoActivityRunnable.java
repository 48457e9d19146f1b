package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalVideoActivity.runDelayed on the activity captured when create was called.
 */
final class OriginalVideoActivityRunnable implements Runnable {
    private final OriginalVideoActivity activity;

    private OriginalVideoActivityRunnable(OriginalVideoActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OriginalVideoActivity activity) {
        return new OriginalVideoActivityRunnable(activity);
    }

    @Override
    public void run() {
        OriginalVideoActivity.runDelayed(this.activity);
    }
}
