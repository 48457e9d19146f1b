package com.tencent.qqlive.multimedia.tvkplayer.vodcgi;

/** An error of a video-info request: its code and the text that explains it. */
public class TVKErrorInfo {
    public int errCode = 0;
    public String info = "";

    public TVKErrorInfo() {
    }

    public TVKErrorInfo(int errCode, String info) {
        this.errCode = errCode;
        this.info = info;
    }
}
