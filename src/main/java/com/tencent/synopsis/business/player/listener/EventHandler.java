/*
 * Receives events. BaseEventController stops offering an event to later handlers once this returns
 * true.
 */
package com.tencent.synopsis.business.player.listener;

public interface EventHandler {
    boolean handleEvent(Event event);
}
