package com.tencent.qqlive.multimedia.tvkplayer.vodcgi;

/**
 * An error of a video-info request: its code string ("module;code" or "module;code.detail") and
 * the value that goes with it into the error report.
 */
public class TVKErrorInfo {
    public String errCode = "";
    public Object info = null;

    public TVKErrorInfo() {
    }

    public TVKErrorInfo(String errCode, Object info) {
        this.errCode = errCode;
        this.info = info;
    }
}
