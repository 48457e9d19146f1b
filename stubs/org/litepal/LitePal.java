/*
 * Replacement for LitePal (not served by the registry), on android.database.sqlite: the database
 * named by assets/litepal.xml (<dbname value="..."/>, <version value="..."/>), one table per model
 * class, made or widened on first use, with an "id" row key.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> checkedTables = new HashSet<String>();

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            String config = readConfig();
            String name = setting(config, "dbname", "litepal");
            int version = Integer.parseInt(setting(config, "version", "1"));
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static synchronized boolean deleteDatabase(String name) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        checkedTables.clear();
        return context != null && context.deleteDatabase(name.endsWith(".db") ? name : name + ".db");
    }

    /** conditions[0] is the where clause with ? marks, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized int count(String tableName) {
        if (!tableExists(tableName)) {
            return 0;
        }
        Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized int deleteAll(String tableName, String... conditions) {
        if (!tableExists(tableName)) {
            return 0;
        }
        return getDatabase().delete(tableName, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePal.class) {
            return deleteAll(tableFor(modelClass), conditions);
        }
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final String tableName, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(tableName, conditions);
            }
        });
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(modelClass, conditions);
            }
        });
    }

    static synchronized <T> List<T> findAll(Class<T> modelClass, String[] conditions) {
        String table = tableFor(modelClass);
        List<T> rows = new ArrayList<T>();
        Cursor cursor = getDatabase().query(table, null, clause(conditions), args(conditions), null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                if (row instanceof LitePalSupport) {
                    Field id = LitePalSupport.class.getDeclaredField("baseObjId");
                    id.setAccessible(true);
                    id.set(row, cursor.getLong(cursor.getColumnIndex("id")));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The table of a model class, made or widened to its fields on first use. */
    public static synchronized String tableFor(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        if (checkedTables.contains(table)) {
            return table;
        }
        SQLiteDatabase db = getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> present = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : columns(modelClass)) {
            String column = field.getName().toLowerCase();
            if (!present.contains(column)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + sqlType(field.getType()));
            }
        }
        checkedTables.add(table);
        return table;
    }

    public static ContentValues valuesOf(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String column = field.getName().toLowerCase();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == Date.class) return new Date(cursor.getLong(index));
        return cursor.getBlob(index);
    }

    private static boolean tableExists(String tableName) {
        Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                new String[]{tableName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String readConfig() {
        try (InputStream in = context.getAssets().open("litepal.xml"); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String setting(String config, String name, String fallback) {
        Matcher m = Pattern.compile("<" + name + "\\s+value\\s*=\\s*\"([^\"]*)\"").matcher(config);
        return m.find() ? m.group(1) : fallback;
    }
}
