/*
 * One in-flight batch: its index, events and start time, plus a state that TimeoutChecker and
 * ReportSendCallback move only through compareAndSet. A new buffer starts in state 1 with the
 * current nanoTime.
 */
package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.player.client.iostat.StatEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 内部使用的bean，表示一批发送中的事件
 */
 
class SendBuffer {
    final EventSender owner;
    int index;// 事件批量对应的索引
    List<StatEvent> events;// 该批量包含的事件
    AtomicInteger state;// 事件发送状态：1 初始，2 超时已保存，3 发送成功，4 发送失败
    long startNanos;// 事件开始发送时间戳(纳秒)

    SendBuffer(EventSender owner){
        this.owner = owner;
        this.state = new AtomicInteger(1);
        startNanos = System.nanoTime();
    }
}
