/*
 * Hands the posted SIM check answer, with the video info captured when the check started, to the
 * PlayDecisionCallback; a null callback drops it.
 */
package com.tencent.synopsis.business.player.core;

class OrderCheckRunnable implements Runnable {
    final OrderCheckCallback owner;
    final boolean kingCard;

    OrderCheckRunnable(OrderCheckCallback outer, boolean kingCard) {
        this.owner = outer;
        this.kingCard = kingCard;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onNetworkDecided(kingCard, owner.videoInfo);
        }
    }
}
