/*
 * Declares a tagged logging sink at verbose, debug, info and warn levels, two of which also take a
 * Throwable.
 */
package com.tencent.odk.player;

public interface StatLogger {


    public void verbose(String tag, String info);

    public void verboseWithError(String tag, String info, Throwable e);

    public void debug(String tag, String info);

    public void debugWithError(String tag, String info, Throwable e);

    public void info(String tag, String info);

    public void warn(String msg, String tag);

}
