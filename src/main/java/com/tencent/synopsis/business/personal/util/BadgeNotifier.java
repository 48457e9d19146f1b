/*
 * Stateless single instance handed to PriorityListenerManager.dispatch; onEvent casts the listener
 * it receives to BadgeListener and calls onBadgeUpdate, so it only suits managers holding
 * BadgeListeners.
 */
package com.tencent.synopsis.business.personal.util;

import com.tencent.synopsis.util.PriorityListenerManager;

final class BadgeNotifier
        implements PriorityListenerManager.ListenerCallback {
    private static final BadgeNotifier instance = new BadgeNotifier();

    private BadgeNotifier() {
    }

    public static PriorityListenerManager.ListenerCallback getInstance() {
        return instance;
    }

    @Override
    public void onEvent(Object listener) {
        ((BadgeManager.BadgeListener) listener).onBadgeUpdate();
    }
}
