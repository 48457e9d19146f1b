package com.tencent.odk.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stats events that could not be sent yet, kept in a small SQLite table until a later send
 * succeeds.
 */
public class LocalDbStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "odk_events.db";
    private static final String TABLE = "events";
    private static volatile LocalDbStore instance;

    private LocalDbStore(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    public static LocalDbStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDbStore.class) {
                if (instance == null) {
                    instance = new LocalDbStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void save(String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Up to limit stored events, oldest first, by their row id.
     */
    public synchronized Map<Long, String> load(int limit) {
        Map<Long, String> events = new LinkedHashMap<Long, String>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"id", "content"}, null, null, null, null,
                "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                events.put(c.getLong(0), c.getString(1));
            }
        }
        return events;
    }

    public synchronized void delete(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int getCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
