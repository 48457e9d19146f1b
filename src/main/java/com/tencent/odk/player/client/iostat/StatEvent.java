package com.tencent.odk.player.client.iostat;

import org.json.JSONObject;

/**
 * One event on its way to the server: its row id in EventStore (-1 while only in memory), its
 * JSON text, its state (1 waiting, 2 being sent), how often it was sent, and when it was made.
 */
public class StatEvent {
    long id;
    final String content;
    int status;
    int sendCount;
    final long timestamp;
    private long duration = 0;

    public StatEvent(long id, String content, int status, int sendCount, long timestamp) {
        this.id = id;
        this.content = content;
        this.status = status;
        this.sendCount = sendCount;
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The event's JSON text, with its duration ("du", ms) when it has one.
     */
    public String toJson() {
        if (duration <= 0) {
            return content;
        }
        try {
            return new JSONObject(content).put("du", duration).toString();
        } catch (Exception e) {
            return content;
        }
    }

    public String toLogString() {
        return id + ":" + sendCount;
    }

    @Override
    public String toString() {
        return "StatEvent [id=" + id + ", status=" + status + ", sendCount=" + sendCount + ", content=" + content + "]";
    }
}
