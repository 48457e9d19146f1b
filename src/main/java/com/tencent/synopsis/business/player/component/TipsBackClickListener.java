/*
 * Click listener for the tips view that publishes event 10004 from "PlayerTipsView" through the
 * view's player callback, the same id the player controller's back button sends; with no callback
 * set, a click does nothing.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;

import com.tencent.synopsis.business.player.listener.Event;

class TipsBackClickListener implements View.OnClickListener {
    final PlayerTipsView tipsView;

    TipsBackClickListener(PlayerTipsView view) {
        this.tipsView = view;
    }

    @Override
    public void onClick(View view) {
        if (tipsView.playerCallback != null) {
            tipsView.playerCallback
                    .publishEvent(Event.create("PlayerTipsView", 10004));
        }
    }
}
