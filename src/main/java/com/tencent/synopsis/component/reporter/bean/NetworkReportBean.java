/*
 * Snapshot of one network task for JceReportWrapper, filled once in the constructor from the
 * task's getters.
 */
package com.tencent.synopsis.component.reporter.bean;

import com.tencent.qqlivebroadcast.net.net.NetWorkTask;

public class NetworkReportBean {
    public long srvCmd = -1;
    public long retCode = -1;
    public long httpRetCode = -1;
    public long costTime = -1;
    public String serverIp = "";
    public long sendPacketLen = 0;
    public long packetLen = 0;
    public long seq = -1;
    public long jceHeadCode;
    public long jceBodyCode;

    /**
     * jceHeadCode comes from the task's own error code and jceBodyCode from the errorCode
     * argument. costTime is response time minus send time: sent at 1000 and answered at 1250 gives
     * 250. seq is filled from the task type.
     */
    public NetworkReportBean(NetWorkTask Task, int retCode, int errorCode) {
        this.retCode = retCode;
        jceHeadCode = Task.getErrCode();
        jceBodyCode = errorCode;

        srvCmd = Task.getCmdId();
        httpRetCode = Task.getStatusCode();
        costTime = Task.getResponseTime() - Task.getSendTime();
        sendPacketLen = Task.getRequestSize();
        packetLen = Task.getResponseSize();
        serverIp = Task.getServerIp();
        seq = Task.getTaskType();
    }
}
