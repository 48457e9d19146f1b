/*
 * Lets a component receive the publisher it uses to send its own events.
 */
package com.tencent.synopsis.business.player.listener;

public interface EventPublisherAware {
    void setPublisher (EventPublisher publisher);
}
