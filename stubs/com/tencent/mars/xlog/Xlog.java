/*
 * Stand-in for the Mars xlog appender (outside library, not served by any registry): a small
 * plain-text log writer. appenderOpen picks the level, the folder and the file name prefix; each
 * message at or above the level is appended to <logDir>/<prefix>_<yyyyMMdd>.xlog, and a file that
 * would pass the maximum size is started again under the next number (<prefix>_<date>_1.xlog, ...).
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E"};

    private static int level = Log.LEVEL_INFO;
    private static String logDir;
    private static String prefix = "log";
    private static boolean consoleOpen;
    private static long maxFileSize;
    private static Writer writer;
    private static File currentFile;

    /** Opens the appender; mode and cacheDir are taken as the library's callers give them. */
    public static synchronized void appenderOpen(int logLevel, int mode, String cacheDir, String logDir,
                                                 String namePrefix, String pubKey) {
        close();
        level = logLevel;
        Xlog.logDir = logDir != null ? logDir : cacheDir;
        prefix = namePrefix == null || namePrefix.length() == 0 ? "log" : namePrefix.replace(':', '_');
        if (Xlog.logDir != null) {
            new File(Xlog.logDir).mkdirs();
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    /** 0 or less means no limit. */
    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static synchronized void appenderClose() {
        close();
    }

    @Override
    public void logWrite(int logLevel, String tag, String fileName, String methodName, int line, String msg) {
        if (logLevel < level) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + logLevel, tag, msg == null ? "" : msg);
        }
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + LEVEL_NAMES[Math.max(0, Math.min(logLevel, 4))] + "/" + tag
                + " [" + fileName + ":" + methodName + ":" + line + "] " + msg + "\n";
        synchronized (Xlog.class) {
            try {
                Writer out = open(text.getBytes(StandardCharsets.UTF_8).length);
                if (out != null) {
                    out.write(text);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException e) {
                close();
            }
        }
    }

    private static Writer open(int nextBytes) throws IOException {
        if (logDir == null) {
            return null;
        }
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(logDir, prefix + "_" + date + ".xlog");
        for (int n = 1; maxFileSize > 0 && file.length() + nextBytes > maxFileSize && file.length() > 0; n++) {
            file = new File(logDir, prefix + "_" + date + "_" + n + ".xlog");
        }
        if (!file.equals(currentFile) || writer == null) {
            close();
            writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            currentFile = file;
        }
        return writer;
    }

    private static void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        currentFile = null;
    }
}
