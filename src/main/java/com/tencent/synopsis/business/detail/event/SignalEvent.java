/*
 * Carries nothing but its key, passed straight to the base class.
 */
package com.tencent.synopsis.business.detail.event;

/**
 * 无数据通知事件
 */
public class SignalEvent extends BaseDetailEvent {
    public SignalEvent(String key) {
        super(key);
    }
}
