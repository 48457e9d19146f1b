/*
 * Runnable posted on the main handler that asks for the vertical feed components to hide by
 * publishing event 10005 with FALSE; the owner's publisher must already be set.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.listener.Event;

class HideComponentTask implements Runnable {

    final FeedVerticalPlayerUiComponentController owner;

    HideComponentTask(FeedVerticalPlayerUiComponentController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.eventDispatcher.publishEvent(Event.create("FeedVerticalPlayerUiComponentController", 10005, Boolean.FALSE));
    }

}
