package com.tencent.qqlive.mediaplayer.qqvideoproxy.api;

/** The video proxy's link back into the SDK: its download reports, log lines and key reports. */
public interface IUtilsObject {
    void downloadCallBack(String msg);

    void httpproxyReport(String... params);

    void idKeyReport(String id, String key, String value);

    void javaUtilLog(int logLevel, String tag, String log);

    void kvReport(String... params);
}
