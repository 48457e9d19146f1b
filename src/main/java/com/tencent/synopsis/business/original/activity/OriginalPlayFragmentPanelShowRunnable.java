package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalPlayFragment.showCommentPanelDelayed on the fragment captured when create was
 * called.
 */
final class OriginalPlayFragmentPanelShowRunnable implements Runnable {
    private final OriginalPlayFragment fragment;

    private OriginalPlayFragmentPanelShowRunnable(OriginalPlayFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(OriginalPlayFragment fragment) {
        return new OriginalPlayFragmentPanelShowRunnable(fragment);
    }

    @Override
    public void run() {
        OriginalPlayFragment.showCommentPanelDelayed(this.fragment);
    }
}
