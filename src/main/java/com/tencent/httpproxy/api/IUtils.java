package com.tencent.httpproxy.api;

/** What the download proxy asks of the SDK that hosts it: logging, identity, settings. */
public interface IUtils {
    void printLog(String category, int type, int level, String tag, String msg);

    String getStaGuid();

    String getPlatfrom();

    String getPlayerVersion();

    String getAppVer();

    boolean isAuthorized();

    String getHostConfig();

    int getEncryptVer();

    int getDownloadType();

    String getOnlineSdtfrom();
}
