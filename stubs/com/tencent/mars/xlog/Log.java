/*
 * Stand-in for the Mars xlog front end (outside library, not served by any registry): routes each
 * message to the installed LogImp, or to android.util.Log while none is installed.
 */
package com.tencent.mars.xlog;

public class Log {

    /** What an installed log writer does with one message. */
    public interface LogImp {
        void logWrite(int level, String tag, String fileName, String methodName, int line, String msg);

        void appenderFlush(boolean isSync);
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void v(String tag, String fileName, String methodName, int line, String msg) {
        write(LEVEL_VERBOSE, tag, fileName, methodName, line, msg);
    }

    public static void d(String tag, String fileName, String methodName, int line, String msg) {
        write(LEVEL_DEBUG, tag, fileName, methodName, line, msg);
    }

    public static void i(String tag, String fileName, String methodName, int line, String msg) {
        write(LEVEL_INFO, tag, fileName, methodName, line, msg);
    }

    public static void w(String tag, String fileName, String methodName, int line, String msg) {
        write(LEVEL_WARNING, tag, fileName, methodName, line, msg);
    }

    public static void e(String tag, String fileName, String methodName, int line, String msg) {
        write(LEVEL_ERROR, tag, fileName, methodName, line, msg);
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }

    private static void write(int level, String tag, String fileName, String methodName, int line, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logWrite(level, tag, fileName, methodName, line, msg);
        } else {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, msg == null ? "" : msg);
        }
    }
}
