/*
 * Reports one image request as the "pic_request" event. The bean's timing, HTTP status, MIME type,
 * host, length and response header are copied into Properties and sent on the calling thread
 * through ReportManager.reportToServer, which adds the common params.
 */
package com.tencent.synopsis.component.reporter.api;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.reporter.bean.PicReportBean;

import java.util.Properties;

public class PicReportWrapper {
    public static void reportPicRequest(PicReportBean reportBean) {
        Properties properties = new Properties();
        fillPicProperties(properties, reportBean);
        ReportManager.reportToServer("pic_request", properties);
    }

    private static void fillPicProperties(Properties properties, PicReportBean picReportBean) {
        // A null bean leaves the properties empty, yet the event is still sent with only the
        // common params.
        if (properties == null || picReportBean == null) {
            Logger.debugMessage("properties is null!");
            return;
        }
        Logger.verbose("PicRerportWrapper", "jceReportBean" + picReportBean);
        properties.put("time_consuming", picReportBean.timeConsuming);
        properties.put("statusCode", picReportBean.httpCode);
        properties.put("MIMEType", picReportBean.mimeType);
        properties.put("host", picReportBean.host);
        properties.put("contentLength", picReportBean.contentLength);
        properties.put("rspHead", picReportBean.rspHead);
    }
}
