/*
 * Runnable that calls the HippyFloatingPlayerView's scrollAndHandlePlay when run; the private
 * constructor leaves create() as the only factory, and it returns the task typed as a plain
 * Runnable.
 */
package com.tencent.synopsis.business.player.view;

final class HippyScrollTask implements Runnable {
    private final HippyFloatingPlayerView hippyPlayerView;

    private HippyScrollTask(final HippyFloatingPlayerView hippyPlayerView) {
        this.hippyPlayerView = hippyPlayerView;
    }

    public static Runnable create(final HippyFloatingPlayerView hippyPlayerView) {
        return new HippyScrollTask(hippyPlayerView);
    }

    @Override
    public void run() {
        hippyPlayerView.scrollAndHandlePlay();
    }
}
