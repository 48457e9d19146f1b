package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.player.client.iostat.StatEvent;
import com.tencent.odk.player.client.util.ExecutorManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the batches in flight by their index until their answer comes (ReportSendCallback);
 * TimeoutChecker watches them while any is in flight.
 */
public class EventSender {
    final Map<Integer, SendBuffer> buffers = new ConcurrentHashMap<Integer, SendBuffer>();
    final SendCallback callback = new ReportSendCallback(this);
    private final AtomicInteger nextIndex = new AtomicInteger(0);

    public static EventSender getInstance() {
        return SenderHolder.sender;
    }

    /**
     * Registers a batch about to be sent and returns its index. A batch already kept in EventStore
     * (fromDb) starts in state 2, so its answer deletes or gives back the stored rows.
     */
    public int send(List<StatEvent> events, boolean fromDb) {
        SendBuffer buffer = new SendBuffer(this);
        buffer.index = nextIndex.incrementAndGet();
        buffer.events = events;
        if (fromDb) {
            buffer.state.set(2);
        }
        boolean idle = buffers.isEmpty();
        buffers.put(buffer.index, buffer);
        if (idle) {
            ExecutorManager.scheduledExecutor.schedule(new TimeoutChecker(this), 2000L, TimeUnit.MILLISECONDS);
        }
        return buffer.index;
    }

    /**
     * Hands a request's end to the callback of the batch's index.
     */
    public void onResult(int bufferIndex, int statusCode, String responseString, Throwable error) {
        callback.onSendResult(bufferIndex, statusCode, responseString, error);
    }
}
