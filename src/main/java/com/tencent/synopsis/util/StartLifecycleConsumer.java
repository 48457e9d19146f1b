/*
 * Listener callback that forwards each dispatched event to the listener's onAppForeground.
 */
package com.tencent.synopsis.util;

final class StartLifecycleConsumer implements PriorityListenerManager.ListenerCallback<AppStateManager.AppStateListener> {
    @Override
    public void onEvent(AppStateManager.AppStateListener listener) {
        listener.onAppForeground();
    }
}
