/*
 * Runnable posted by ListenerList.publish. On the main thread it unwraps the payload once more
 * with getPayload and passes the result to a single listener's onEvent.
 */
package com.tencent.synopsis.component.like;

/**
 * 向监听者发送数据
 */
class NotifyTask implements Runnable {
    final ListenerList owner;
    final EventPayload payload;
    final Listener listener;

    NotifyTask(ListenerList owner, EventPayload payload, Listener listener) {
        this.owner = owner;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object payload1 = payload.getPayload();
        this.listener.onEvent(payload1);
    }
}
