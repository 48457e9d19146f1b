/*
 * Sends one real-time event report through ProtocolManager and allows only one request in flight.
 * report stores the new sequence number in requestId, and onResult resets it to -1 when the answer
 * arrives. An event passed to report while a request is pending is dropped, not queued. A lazily
 * created shared instance is reachable through getInstance, with double-checked locking on the
 * volatile field.
 */
package com.tencent.synopsis.component.reporter.realtime;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.RealTimeEventReportRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

/*
 * 上报实时事件请求器
 */
public class RealTimeReporter extends ProtocolRequest implements ResultCallback {


    private static volatile RealTimeReporter instance;
    private final String tag = "RecModel";

    private volatile int requestId = -1;

    public RealTimeReporter() {
    }

    public static RealTimeReporter getInstance() {
        if (instance == null) {
            synchronized (RealTimeReporter.class) {
                if (instance == null) {
                    instance = new RealTimeReporter();
                }
            }
        }
        return instance;
    }

    public void report(ReportEvent reportEvent) {
        synchronized (this) {
            // -1 means idle. The check and the assignment share the lock, so two concurrent
            // callers cannot both send.
            if (this.requestId == -1) {
                RealTimeEventReportRequest req = new RealTimeEventReportRequest();
                req.reportEvent = reportEvent;
                requestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequest(requestId, req, this);
            }
        }
    }


    @Override
    public void onResult(int seq, int errorCode, JceStruct request, JceStruct response) {
        // Reset on success and failure alike so the next report can go out; seq is not compared
        // with requestId.
        this.requestId = -1;

        if (errorCode == 0) {
            Logger.info(tag, "onProtocolRequestFinish ok");
        } else {
            Logger.debug(tag, "onProtocolRequestFinish fail");
        }

    }

}
