/*
 * Turns a NetworkReportBean describing one network request into the "video_jcerequest_event"
 * report. The bean's fields are copied into Properties, then the Jce params and the general common
 * params are added. The result is sent on the calling thread through ReportManager.reportToServer.
 */
package com.tencent.synopsis.component.reporter.api;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.bean.NetworkReportBean;
import com.tencent.synopsis.component.reporter.params.CommonParams;
import com.tencent.synopsis.component.switchnet.NACManager;

import java.util.Properties;

public class JceReportWrapper {

    public static void reportJceRequest(NetworkReportBean reportBean) {
        Properties properties = new Properties();
        fillJceProperties(properties, reportBean);
        CommonParams.addJceParams(properties);
        ReportManager.reportToServer("video_jcerequest_event", properties);
    }


    /**
     * Returns silently when either argument is null; the event is then still sent with only the
     * added params.
     */
    private static void fillJceProperties(Properties properties, NetworkReportBean jceReportBean) {
        if (properties == null || jceReportBean == null) {
            Logger.debugMessage("properties is null!");
            return;
        }
        properties.put("iSrvCmd", jceReportBean.srvCmd);
        properties.put("iRetCode", jceReportBean.retCode);
        properties.put("httpRetCode", jceReportBean.httpRetCode);
        properties.put("iCTime", jceReportBean.costTime);
        properties.put("sServerIp", jceReportBean.serverIp);
        properties.put("iSendPacketLen", jceReportBean.sendPacketLen);
        properties.put("iPacketLen", jceReportBean.packetLen);
        // Fixed values rather than bean data: command 65281, sample rate 1, and zero for the
        // retry, redirect and compress keys.
        properties.put("iAccCmd", 65281);
        properties.put("fSampleRate", 1);
        properties.put("iSeq", jceReportBean.seq);
        // The NAC state is read at report time, not when the request ran.
        properties.put("iNACState", NACManager.getInstance().getStateCode());//NAC状态
        properties.put("iTimeStamp", System.currentTimeMillis());
        properties.put("iRetry", 0);
        properties.put("iRedirect", 0);
        properties.put("iCompress", 0);

        properties.put("iJceHeadCode", jceReportBean.jceHeadCode);
        properties.put("iJceBodyCode", jceReportBean.jceBodyCode);
    }
}
