package com.tencent.qqlive.mediaplayer.vodcgi;

/** Numbers of the errors that the SDK finds itself in video-info answers. */
public class ErrorNum {
    /** The answer could not be parsed. */
    public static final int ERROR_GETINFO_PARSE = 1300;
    /** The JCE answer carried no video stream. */
    public static final int ERROR_GETINFO_JCE_VIDEOSTREAM_EMPTY = 1301;
}
