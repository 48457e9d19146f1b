/*
 * Sets up Mars Xlog file logging once through init, then forwards tagged messages at five levels
 * to its Log facade. init picks a log directory and an internal cache directory, creates both,
 * opens the appender and installs an Xlog instance as the implementation, so it must run before
 * the level methods. Each level method tags its message with a source location read from the
 * current stack trace.
 */
package com.tencent.qqlivebroadcast.log2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;
import com.tencent.qqlivebroadcast.log.config.ReportConfig;

import java.io.File;

public class XLogUtil {
    public static Context appContext;

    /**
     * Chosen by init: customPath if non-empty, else an external app path, else the internal cache
     * path.
     */
    public static String logPath;

    static {
        // Runs once, when the class is first used. Where the native libraries are missing (a host
        // without them), logging goes on through the Java Xlog alone.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            Log.w("XLogUtil", "native xlog not loaded: " + e.getMessage());
        }
    }

    /**
     * isDebug and reportConfig must be non-null, since isDebug is unboxed and reportConfig's
     * fields are read in both branches.
     */
    public static void init(Context context, String processName, Boolean isDebug, String cacheName, String customPath, ReportConfig reportConfig) {
        appContext = context;
        if (!TextUtils.isEmpty(customPath)) {
            // 使用自定义路径
            logPath = customPath;
        } else {
            // 优先使用外卡sd卡存储
            String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            logPath = null;
            // Example with cacheName demo and no app external directory: the path becomes
            // <external storage>/demo/xlog/.log/.
            if (context.getExternalFilesDir(null) != null) {
                logPath = context.getExternalFilesDir(null).getAbsolutePath() + "/xlog/.log/";
            } else if (sdcardDir != null){
                logPath = sdcardDir + File.separator + cacheName + "/xlog/.log/";
            }
        }

        // Created even when a custom path is given, because appenderOpen takes it as its cache
        // directory every time; it is also the last fallback for logPath.
        final String cachePath = context.getFilesDir() + "/xlog/.log/";

        File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (logPath == null) {
            logPath = cachePath;
        }

        File directory = new File(logPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        Log.e("XLogUtil", "logPath = " + logPath);
        Log.e("XLogUtil", "cachePath = " + dir);

        // 调试模式下使用固定日志等级并输出到控制台
        if (isDebug || reportConfig.enabled) {
            Xlog.appenderOpen(1, 0, cachePath, logPath, processName, "");
            Xlog.setConsoleLogOpen(true);
            Xlog.setMaxFileSize(reportConfig.reportType);
        } else {
            Xlog.appenderOpen(reportConfig.retryCount, 0, cachePath, logPath, processName, "");
            Xlog.setConsoleLogOpen(false);
            Xlog.setMaxFileSize(reportConfig.reportType);
        }

        // Installed after the appender is open; the five level methods send their calls through
        // it.
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());
    }

    public static void debug(String tag, String msg) {
        CallerInfo callerInfo = getCallerInfo(tag);
        com.tencent.mars.xlog.Log.d(callerInfo.tag, callerInfo.fileName, callerInfo.methodName, callerInfo.lineNumber, msg);
    }

    public static void info(String tag, String msg) {
        CallerInfo callerInfo = getCallerInfo(tag);
        com.tencent.mars.xlog.Log.i(callerInfo.tag, callerInfo.fileName, callerInfo.methodName, callerInfo.lineNumber, msg);
    }

    public static void error(String tag, String msg) {
        CallerInfo callerInfo = getCallerInfo(tag);
        com.tencent.mars.xlog.Log.e(callerInfo.tag, callerInfo.fileName, callerInfo.methodName, callerInfo.lineNumber, msg);
    }

    public static void verbose(String tag, String msg) {
        CallerInfo callerInfo = getCallerInfo(tag);
        com.tencent.mars.xlog.Log.v(callerInfo.tag, callerInfo.fileName, callerInfo.methodName, callerInfo.lineNumber, msg);
    }

    public static void warn(String tag, String msg) {
        CallerInfo callerInfo = getCallerInfo(tag);
        com.tencent.mars.xlog.Log.w(callerInfo.tag, callerInfo.fileName, callerInfo.methodName, callerInfo.lineNumber, msg);
    }

    public static void flush(boolean isSync) {
        com.tencent.mars.xlog.Log.appenderFlush(isSync);
    }

    private static CallerInfo getCallerInfo(String tag) {
        CallerInfo callerInfo = new CallerInfo();
        StackTraceElement[] stackElements = (new Throwable()).getStackTrace();
        // Frame 0 is this method and frame 1 the public level method, so index 3 skips one more
        // frame: for a chain A → B → XLogUtil.info, A's class, file, method and line are recorded.
        int callerIndex = 3;
        if (callerIndex < stackElements.length) {
            String className = stackElements[callerIndex].getClassName();
            // A null or empty tag falls back to the caller's fully qualified class name; if the
            // stack is shallower than four frames, even a given tag is replaced by the empty
            // default.
            callerInfo.tag = (TextUtils.isEmpty(tag)) ? className : tag;
            callerInfo.lineNumber = stackElements[callerIndex].getLineNumber();
            stackElements[callerIndex].getClassName();
            callerInfo.fileName = stackElements[callerIndex].getFileName();
            callerInfo.methodName = stackElements[callerIndex].getMethodName();
        }

        return callerInfo;
    }

    private static class CallerInfo {
        public String tag;
        public String fileName;
        public String methodName;
        public int lineNumber;

        public CallerInfo() {
            this.tag = "";
            this.fileName = "";
            this.methodName = "";
            this.lineNumber = 0;
        }
    }
}
