/*
 * Middle step of the report chain: holds the report text and its ReportTask, then hands a
 * ReportHttpTask to the HTTP executor, logging any error from that hand-off.
 */
package com.tencent.odk.client.stats;

import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;

class ReportSendTask implements Runnable {
	final ReportTask owner;
	final String report;
	ReportSendTask(ReportTask owner, String report){
		this.owner = owner;
		this.report = report;
	}
	@Override
	public void run() {
		try {
			TaskExecutor.executeHttp(new ReportHttpTask(this));
		} catch (Throwable t) {
			Logger.e("report event stat http excute", t);
		}
	}
}
