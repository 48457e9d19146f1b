package com.tencent.qqlivebroadcast.log;

import android.content.Context;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.config.ReportConfig;
import com.tencent.qqlivebroadcast.log2.XLogUtil;

/**
 * 统一日志输出模块。
 */
public final class Logger {
    public static void init(Context context, String logPath, Boolean debugLogInfo, String nativeLibraryPath, String debugHosts, ReportConfig config){
        XLogUtil.init(context, logPath, debugLogInfo, nativeLibraryPath, debugHosts, config);
    }


    /**
     * 输出错误。
     * @param tag 日志tag
     * @param logstr 日志内容
     */
    public static void error(String tag, String logstr) {
        XLogUtil.error(tag, logstr);
    }


	/**
	 * 输出错误，{@link Logger#error(String tag, String logstr)} 的快捷方式。
	 * @param logstr 日志内容
	 */
	public static void errorMessage(String logstr) {
		// Logs with an empty tag.
		XLogUtil.error("",logstr);
	}

    
	public static void errorThrowable(Throwable throwable) {
		String tag = "";
		// Logs with an empty tag and the full stack trace as the message.
		XLogUtil.error(tag, Log.getStackTraceString(throwable));
	}
    
    
	public static void errorWithThrowable(String tag, Throwable throwable) {
		XLogUtil.error(tag,Log.getStackTraceString(throwable));
	}
    
	/**
	 * 输出信息。
	 * @param tag 日志tag
	 * @param logstr 日志内容
	 */
	public static void info(String tag, String logstr) {
		XLogUtil.info(tag,logstr);
	}
    
	public static void infoMessage(String logstr) {
		XLogUtil.info("",logstr);
	}
    
	public static void infoFormatted(String tag, String format, Object... args) {
		// A null format logs nothing. A format error propagates to the caller.
		if (format != null) {
			XLogUtil.info(tag, String.format(format, args));
		}
	}

	/**
	 * If formatting fails, the raw format string is logged instead and no exception reaches the
	 * caller.
	 */
	public static void infoFormat(String tag, String format, Object... args) {
		if(null == format) {
			return;
		}
		try {
			format = String.format(format, args);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		XLogUtil.info(tag, format);
	}
    public static void warn(String tag, String logstr) {
		XLogUtil.warn(tag,logstr);
    }

    public static void debugMessage(String logstr) {
        XLogUtil.warn("",logstr);
    }
    
	public static void debug(String tag, String logstr) {
		XLogUtil.warn(tag,logstr);
	}
	
    public static void verboseMessage(String logstr) {
        XLogUtil.debug("",logstr);
    }
    
	public static void verbose(String tag, String logstr) {
		XLogUtil.debug(tag, logstr);
	}

	/**
	 * The short forms that callers use: d, e, i and w with a tag, debug, info and log without one.
	 * Each calls XLogUtil itself, as the long forms do, so the caller's frame is the one reported.
	 */
	public static void d(String tag, String logstr) { XLogUtil.warn(tag, logstr); }
	public static void e(String tag, String logstr) { XLogUtil.error(tag, logstr); }
	public static void i(String tag, String logstr) { XLogUtil.info(tag, logstr); }
	public static void w(String tag, String logstr) { XLogUtil.warn(tag, logstr); }
	public static void debug(String logstr) { XLogUtil.warn("", logstr); }
	public static void info(String logstr) { XLogUtil.info("", logstr); }
	public static void log(String logstr) { XLogUtil.info("", logstr); }
	public static void log(String tag, String logstr) { XLogUtil.info(tag, logstr); }
}
