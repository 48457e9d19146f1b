package com.tencent.qqlive.mediaplayer.vodcgi;

/** A video-info error as the download proxy hands it over: its code text and the cgi's info. */
public class ErrorInfo {
    public String errCode;
    public Object info;

    public ErrorInfo(String errCode, Object info) {
        this.errCode = errCode;
        this.info = info;
    }
}
