/*
 * Event-name strings for request reporting. HttpReporter sends BOSS_CGI_DURATION and
 * BOSS_CGI_EXCEPTION to StatTracker as custom event names.
 */
package com.tencent.qqlive.mediaplayer.report;

public final class CgiEventId
{

    public CgiEventId()
    {
    }

    public static final String BOSS_CGI_DURATION = "boss_cgi_duration";
    public static final String BOSS_CGI_EXCEPTION = "boss_cgi_exception";
    public static final String BOSS_CGI_EXCEPTION_IO = "cgi_io_exception";
    public static final String BOSS_CGI_EXCEPTION_PARSE = "cgi_json_parse_exception";
}
