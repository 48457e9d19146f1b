package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalVideoActivity.showCommentPanelDelayed on the activity captured when create was
 * called.
 */
final class OriginalVideoActivityPanelShowRunnable implements Runnable {
    private final OriginalVideoActivity activity;

    private OriginalVideoActivityPanelShowRunnable(OriginalVideoActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(OriginalVideoActivity activity) {
        return new OriginalVideoActivityPanelShowRunnable(activity);
    }

    @Override
    public void run() {
        OriginalVideoActivity.showCommentPanelDelayed(this.activity);
    }
}
