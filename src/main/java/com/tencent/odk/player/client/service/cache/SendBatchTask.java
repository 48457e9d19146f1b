package com.tencent.odk.player.client.service.cache;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.iostat.StatEvent;
import com.tencent.odk.player.client.util.HttpClient;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.ReportCallback;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Posts one batch (a JSON array of events) to the report address, on the send thread, and hands
 * the answer to EventSender under the batch's index.
 */
public class SendBatchTask implements Runnable {
    final EventCache cache;
    final String content;
    final List<StatEvent> events;
    final int bufferNumber;

    public SendBatchTask(EventCache cache, String content, List<StatEvent> events, int bufferNumber) {
        this.cache = cache;
        this.content = content;
        this.events = events;
        this.bufferNumber = bufferNumber;
    }

    @Override
    public void run() {
        Logger.debug("send " + events.size() + " events, buffer " + bufferNumber);
        HttpClient.post(StatConfig.getStatReportUrl(), content.getBytes(StandardCharsets.UTF_8),
                new ReportCallback() {
                    @Override
                    public void onResult(int statusCode, String responseString, Throwable error) {
                        EventSender.getInstance().onResult(bufferNumber, statusCode, responseString, error);
                    }
                });
    }
}
