/*
 * Last step of the report chain: posts the signed report text as bytes to the configured report
 * URL with the statistics callback, and logs any error rather than throwing it.
 */
package com.tencent.odk.client.stats;

import com.tencent.odk.Odk;
import com.tencent.odk.client.utils.HttpUtil;
import com.tencent.odk.client.utils.Logger;

class ReportHttpTask implements Runnable {
	private final ReportSendTask reportTask;
	ReportHttpTask(ReportSendTask reportTask){
		this.reportTask = reportTask;
	}
	@Override
	public void run() {
		try {
			HttpUtil.post(Odk.getReportUrl(), reportTask.report.getBytes(), reportTask.owner.owner.callback);
		} catch (Throwable t) {
			Logger.e("report event stat http excute", t);
		}
	}
}
