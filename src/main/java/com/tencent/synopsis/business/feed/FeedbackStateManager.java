package com.tencent.synopsis.business.feed;

/**
 * Keeps at most one feed feedback popup on screen: a popup asks canShow before it opens and
 * reports setShowing(true) when it opens and setShowing(false) when it closes.
 */
public final class FeedbackStateManager {
    private static final FeedbackStateManager instance = new FeedbackStateManager();

    private boolean showing;

    private FeedbackStateManager() {
    }

    public static FeedbackStateManager getInstance() {
        return instance;
    }

    public synchronized boolean canShow() {
        return !showing;
    }

    public synchronized void setShowing(boolean showing) {
        this.showing = showing;
    }
}
