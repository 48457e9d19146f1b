/*
 * Sends an event to handlers and reports whether one of them consumed it.
 */
package com.tencent.synopsis.business.player.listener;

public interface EventPublisher {
    boolean publishEvent (Event event);
}
