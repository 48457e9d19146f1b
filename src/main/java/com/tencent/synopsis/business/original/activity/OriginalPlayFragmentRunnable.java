package com.tencent.synopsis.business.original.activity;

/**
 * Calls OriginalPlayFragment.runDelayed on the fragment captured when create was called.
 */
final class OriginalPlayFragmentRunnable implements Runnable {
    private final OriginalPlayFragment fragment;

    private OriginalPlayFragmentRunnable(OriginalPlayFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(OriginalPlayFragment fragment) {
        return new OriginalPlayFragmentRunnable(fragment);
    }

    @Override
    public void run() {
        OriginalPlayFragment.runDelayed(this.fragment);
    }
}
