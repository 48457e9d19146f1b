/*
 * Runnable holding one ImmersionPlayerActivity that, when run, calls release on that activity's
 * comment panel dialog; onResume posts it 100 ms after reshowing the panel.
 */
package com.tencent.synopsis.business.immersion.activity;

final class CommentPanelShowTask implements Runnable {
    private final ImmersionPlayerActivity activity;

    private CommentPanelShowTask(ImmersionPlayerActivity activity){
        this.activity = activity;
    }

    public static Runnable create(ImmersionPlayerActivity activity){
        return new CommentPanelShowTask(activity);
    }

    @Override public void run() {
        activity.commentPanelManager.release();
    }
}
