/*
 * Supplies the inner object unwrapped at each publish and delivery step.
 */
package com.tencent.synopsis.component.like;

public interface EventPayload {

    /**
     * @return 返回订阅事件信息
     */
    Object getPayload();
}
