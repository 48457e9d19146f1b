package com.tencent.odk.player.client.iostat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.service.cache.EventSender;
import com.tencent.odk.player.client.service.cache.SendBatchTask;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.StringUtils;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The events that could not be sent yet, in SQLite: waiting ones (status 1) and ones being sent
 * (status 2) that a success deletes and a failure gives back. Every write and read is counted in
 * IoStatCollector. Rows left "being sent" by an earlier process wait again.
 */
public class EventStore extends SQLiteOpenHelper {
    private static final String TABLE = "events";
    private static volatile EventStore instance;
    private final Context context;

    private EventStore(Context context) {
        super(context, "player_odk_events.db", null, 1);
        this.context = context;
        ContentValues waiting = new ContentValues();
        waiting.put("status", 1);
        getWritableDatabase().update(TABLE, waiting, "status = ?", new String[]{"2"});
    }

    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new EventStore(app == null ? context : app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL,"
                + " status INTEGER, send_count INTEGER, ts INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps the events: as being sent (sending true) or as waiting. Events already stored only
     * change their state. A null or empty list is skipped.
     */
    public synchronized void save(List<StatEvent> events, boolean sending) {
        if (events == null || events.isEmpty()) {
            return;
        }
        long start = System.currentTimeMillis();
        int real = 0;
        int status = sending ? 2 : 1;
        SQLiteDatabase db = getWritableDatabase();
        for (StatEvent event : events) {
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("send_count", event.sendCount);
            if (event.id >= 0) {
                real += db.update(TABLE, values, "id = ?", new String[]{String.valueOf(event.id)});
            } else {
                values.put("content", event.toJson());
                values.put("ts", event.timestamp);
                event.id = db.insert(TABLE, null, values);
                real += event.id >= 0 ? 1 : 0;
            }
            event.status = status;
        }
        IoStatCollector.recordInsert(context, events.size(), real, System.currentTimeMillis() - start);
    }

    /**
     * Keeps a report text that could not be sent, as one waiting entry.
     */
    public void save(String data) {
        List<StatEvent> events = new ArrayList<StatEvent>(1);
        events.add(new StatEvent(-1, data.startsWith("{") ? data : JSONObject.quote(data), 1, 0,
                System.currentTimeMillis()));
        save(events, false);
    }

    /**
     * Events whose send failed wait again.
     */
    public synchronized void recover(List<StatEvent> events) {
        long start = System.currentTimeMillis();
        int real = 0;
        for (StatEvent event : events) {
            ContentValues values = new ContentValues();
            values.put("status", 1);
            values.put("send_count", event.sendCount);
            real += getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(event.id)});
        }
        IoStatCollector.recordUpdate(context, events.size(), real, System.currentTimeMillis() - start);
    }

    public synchronized void delete(List<StatEvent> events) {
        long start = System.currentTimeMillis();
        int real = 0;
        for (StatEvent event : events) {
            real += getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(event.id)});
        }
        IoStatCollector.recordDelete(context, events.size(), real, System.currentTimeMillis() - start);
    }

    public synchronized int getCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Sends the oldest batch of waiting events, marked as being sent; the send's answer deletes
     * them or lets them wait again, and a success sends the next batch.
     */
    public void flush() {
        List<StatEvent> events = new ArrayList<StatEvent>();
        synchronized (this) {
            long start = System.currentTimeMillis();
            try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "content", "send_count", "ts"},
                    "status = ?", new String[]{"1"}, null, null, "id",
                    String.valueOf(StatConfig.getMaxBatchReportCount()))) {
                while (c.moveToNext()) {
                    events.add(new StatEvent(c.getLong(0), c.getString(1), 1, c.getInt(2) + 1, c.getLong(3)));
                }
            }
            IoStatCollector.recordQuery(context, events.size(), System.currentTimeMillis() - start, getCount());
            if (events.isEmpty()) {
                return;
            }
            save(events, true);
        }
        Logger.debug("send " + events.size() + " stored events");
        int bufferNumber = EventSender.getInstance().send(events, true);
        StringBuilder json = new StringBuilder(1000).append('[');
        for (StatEvent event : events) {
            json.append(StringUtils.encodeEvent(event.toJson(), 0)).append(',');
        }
        json.setCharAt(json.length() - 1, ']');
        ExecutorManager.executeDataJob(new SendBatchTask(null, json.toString(), events, bufferNumber));
    }
}
