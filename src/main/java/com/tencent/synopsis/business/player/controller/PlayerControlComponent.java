/*
 * Contract for a player control widget. It handles clicks and player events, receives an event
 * publisher, and on request hides its controls and reacts to controller state changes.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.View;

import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;

public interface PlayerControlComponent extends View.OnClickListener, EventHandler, EventPublisherAware {
    void hideControls();

    void onControllerStateChanged(PlayerInfo.PlayerControllerState currentState);
}
