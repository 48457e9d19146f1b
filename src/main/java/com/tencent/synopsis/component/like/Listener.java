package com.tencent.synopsis.component.like;

/**
 * Called on the main thread by NotifyTask with the unwrapped payload.
 */
public interface Listener<T> {

    /**
     * 数据协议bean
     *
     * @param event bean
     */
    void onEvent(T event);
}
