/*
 * Runs on messageHandler and passes the stored boolean as autoPlay, with the checked video info,
 * to the decision callback, skipping the call when that callback is null.
 */
package com.tencent.synopsis.business.player.core;

/**
 * 获取 kingcard 状态，并做调整
 *
 */
class KingCardResultTask implements Runnable {
    final KingCardCheckCallback parent;
    final boolean kingCard;

    KingCardResultTask(final KingCardCheckCallback inParent, boolean inKingCard) {
        parent = inParent;
        kingCard = inKingCard;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onNetworkDecided(kingCard, parent.videoInfo);
        }
    }
}
