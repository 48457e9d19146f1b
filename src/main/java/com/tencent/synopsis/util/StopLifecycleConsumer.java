/*
 * Listener callback that forwards each dispatched event to the listener's onAppBackground.
 */
package com.tencent.synopsis.util;

final class StopLifecycleConsumer implements PriorityListenerManager.ListenerCallback<AppStateManager.AppStateListener> {
    @Override
    public void onEvent(AppStateManager.AppStateListener listener) {
        listener.onAppBackground();
    }
}
