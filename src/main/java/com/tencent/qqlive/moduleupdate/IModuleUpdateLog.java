/*
 * One method that receives a log line with tag, level, error code and message.
 */
package com.tencent.qqlive.moduleupdate;

public interface IModuleUpdateLog {
    void printLog(String tag, int level, int errCode, String realTag, String msg);
}
