/*
 * Posted with a delay by FeedbackPopupView.scheduleAnimationStyle to reset the popup's animation
 * and refresh it. Style 0 means no animation when immerse is set; otherwise it uses the style last
 * chosen by updateArrow.
 */
package com.tencent.synopsis.business.feed.view;

final class FeedbackAnimationRunnable implements Runnable {

    private final FeedbackPopupView popup;
    private final boolean immerse;

    private FeedbackAnimationRunnable(FeedbackPopupView popup, boolean immerse) {
        this.popup = popup;
        this.immerse = immerse;
    }

    public static Runnable create(FeedbackPopupView popup, boolean immerse) {
        return new FeedbackAnimationRunnable(popup, immerse);
    }

    @Override
    public void run() {
        popup.setAnimationStyle(immerse ? 0 : popup.animationStyle);
        popup.update();
    }
}
