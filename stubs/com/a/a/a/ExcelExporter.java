/*
 * Stand-in for the database-to-spreadsheet exporter the app carried (no registry
 * serves it). Written from its callers (tools.ReportExporter, tools.ExportListener): it reads the
 * named tables of one app database and writes them to one file under the export folder, one block
 * per table (its name, a header row of column names, then the rows), cells separated by tabs,
 * which spreadsheet programs open. The work runs off the main thread; the listener hears start,
 * the written file's path, or the error, on the main thread.
 */
package com.a.a.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public class ExcelExporter {

    /** The export's listener: onStart, onCompleted(path) written, onError(e) failed. */
    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final Context context;
    private final String dbName;
    private final String exportPath;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ExcelExporter(Context context, String dbName, String exportPath) {
        this.context = context;
        this.dbName = dbName;
        this.exportPath = exportPath;
    }

    /** Exports tables to exportPath + fileName. */
    public void exportTables(final List<String> tables, final String fileName, final ExportListener listener) {
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                final String path = export(tables, fileName);
                main.post(() -> listener.onCompleted(path));
            } catch (final Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "sqlite-export").start();
    }

    private String export(List<String> tables, String fileName) throws Exception {
        File file = new File(exportPath, fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            for (String table : tables) {
                out.write(table + "\n");
                try (Cursor c = db.query(table, null, null, null, null, null, null)) {
                    out.write(String.join("\t", c.getColumnNames()) + "\n");
                    while (c.moveToNext()) {
                        StringBuilder row = new StringBuilder();
                        for (int i = 0; i < c.getColumnCount(); i++) {
                            if (i > 0) {
                                row.append('\t');
                            }
                            String v = c.isNull(i) ? "" : c.getString(i);
                            row.append(v.replace('\t', ' ').replace('\n', ' '));
                        }
                        out.write(row + "\n");
                    }
                }
                out.write("\n");
            }
        } finally {
            db.close();
        }
        return file.getAbsolutePath();
    }
}
