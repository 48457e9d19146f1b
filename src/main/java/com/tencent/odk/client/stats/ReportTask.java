/*
 * Periodic job that turns the collected statistics into one report and starts sending it. A run
 * ends the chain and clears the uploading flag when all five tracked counts are zero or the
 * network is down. Otherwise it reschedules itself after the upload delay and builds the signed
 * parameter string from device, app and counter values. It then zeroes the counters and passes the
 * text to ReportSendTask on the HTTP executor.
 */
package com.tencent.odk.client.stats;

import android.os.Build;

import com.tencent.odk.Odk;
import com.tencent.odk.client.db.LocalDbStore;
import com.tencent.odk.client.repository.DeviceInfoProvider;
import com.tencent.odk.client.repository.SystemInfoProvider;
import com.tencent.odk.client.service.core.DeviceIds;
import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.ReportSigner;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.concurrent.TimeUnit;

class ReportTask implements Runnable {

	final EventStatistics owner;

	ReportTask(EventStatistics owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// An empty window ends the chain, so the next startUpload call can start a new one through
		// the flag.
		if (
				owner.totalCount == 0&&
				owner.uploadOkCount == 0&&
				owner.uploadFailedCount == 0&&
				owner.batchUploadOkCount == 0&&
				owner.batchUploadFailedCount == 0
				) {
			owner.uploading.compareAndSet(true, false);
			Logger.d("no event, cancel event statistics");
			return;
		}
		// With no network the chain also ends, but the counters are kept and go out in a later
		// report.
		if(!NetworkChecker.getInstance(owner.context).isNetworkAvailable()){
			owner.uploading.compareAndSet(true, false);
			Logger.d("no network, cancel event statistics");
			return;
		}
		// Rescheduling comes before the build and send, so the chain keeps running even if either
		// of them throws.
		TaskExecutor.executor.schedule(ReportTask.this,
				Odk.getUploadDelayMs(), TimeUnit.MILLISECONDS);

		String params = buildReportParams();
		// Reset comes after the text is built, so the values are captured before the next window
		// starts from zero.
		owner.reset();
		TaskExecutor.executeHttp(new ReportSendTask(this, params));
	}

	/**
	 * Joins key=value pairs with & in a fixed order, then signs the string with ReportSigner and
	 * logs the result.
	 */
	private String buildReportParams() {
		StringBuilder p = new StringBuilder(300);
		p.append("BossId=YOUR_BOSS_ID");
		p.append("&Pwd=YOUR_BOSS_PASSWORD");
		p.append("&appkey=").append(DeviceInfoProvider.getAppKey(owner.context));
		DeviceIds deviceIds = DeviceIds.getInstance(owner.context);
		p.append("&omgid=").append(deviceIds.getOmgId());
		p.append("&omgbizid=").append(deviceIds.getOmgBizId());
		p.append("&android_id=").append(DeviceInfoProvider.getAndroidId(owner.context));
		p.append("&imei=").append(DeviceInfoProvider.getImei(owner.context));
		p.append("&mac=").append(SystemInfoProvider.getMacAddress(owner.context));
		// Ampersands in model, manufacturer and fingerprint become dashes so that they cannot
		// split a pair.
		p.append("&model=").append(Build.MODEL.replaceAll("&", "-"));
		p.append("&mf=").append(Build.MANUFACTURER.replaceAll("&", "-"));
		p.append("&os=1");
		p.append("&os_ver=").append(Build.VERSION.RELEASE);
		p.append("&sdk_ver=").append("5.1.8.003");
		p.append("&app_ver=").append(DeviceInfoProvider.getAppVersion(owner.context));
		p.append("&ch=").append(Odk.getChannel(owner.context));

		// Client time in whole seconds; for example, 5500 ms gives 5.
		p.append("&cTime=").append(System.currentTimeMillis()/1000L);
		p.append("&rom=").append(Build.FINGERPRINT.replaceAll("&", "-"));
		p.append("&op=").append(SystemInfoProvider.getOperator(owner.context));
		p.append("&cn=").append(SystemInfoProvider.getCountry(owner.context));
		p.append("&ct=").append(SystemInfoProvider.getConnectionType(owner.context));

		p.append("&totalCount=").append(owner.totalCount);
		p.append("&uploadOkCount=").append(owner.uploadOkCount);
		p.append("&uploadFaileCount=").append(owner.uploadFailedCount);
		p.append("&otherErrorCount=").append(owner.otherErrorCount);
		p.append("&httpErrorCount=").append(owner.httpErrorCount);
		p.append("&serverErrorCount=").append(owner.serverErrorCount);
		p.append("&reponseMsgErrorCount=").append(owner.responseMsgErrorCount);
		// This key is always sent as 0.
		p.append("&serverErrorMsgCount=").append(0);
		p.append("&unknownhostErrorCount=").append(owner.unknownHostErrorCount);
		p.append("&uploadOkMinTime=").append(owner.uploadOkMinTime);
		p.append("&uploadOkMaxTime=").append(owner.uploadOkMaxTime);
		p.append("&uploadOkTimes=").append(owner.uploadOkTimes);
		p.append("&uploadOkTotalTime=").append(owner.uploadOkTotalTime);
		p.append("&uploadFailedMaxTime=").append(owner.uploadFailedMaxTime);
		p.append("&uploadFailedTimes=").append(owner.uploadFailedTimes);
		p.append("&uploadFailedMinTime=").append(owner.uploadFailedMinTime);
		p.append("&uploadFailedTotalTime=").append(owner.uploadFailedTotalTime);
		// This value is read from LocalDbStore when the report is built, not taken from the
		// window's counters.
		p.append("&localDbCount=").append(LocalDbStore.getInstance(owner.context).getCount());

		// The batch keys are sent exactly as spelled, so renaming any of them changes the report
		// format.
		p.append("&bathUploadOkMaxTime=").append(owner.batchUploadOkMaxTime);
		p.append("&bathUploadFailedMaxTime=").append(owner.batchUploadFailedMaxTime);
		p.append("&bathUploadOkCount=").append(owner.batchUploadOkCount);
		p.append("&bathUploadFailedCount=").append(owner.batchUploadFailedCount);
		p.append("&bathUploadOkTimes=").append(owner.batchUploadOkTimes);
		p.append("&bathUploadFailedTimes=").append(owner.batchUploadFailedTimes);
		p.append("&bathUploadOkTotalTime=").append(owner.batchUploadOkTotalTime);
		p.append("&bathUploadFailedTotalTime=").append(owner.batchUploadFailedTotalTime);
		p.append("&bathUploadOkMinTime=").append(owner.batchUploadOkMinTime);
		p.append("&bathUploadFailedMinTime=").append(owner.batchUploadFailedMinTime);
		// A random value makes each parameter string differ even when every other value repeats.
		p.append("&_dc=").append(Math.random());
		String ret = ReportSigner.sign(p.toString());
		Logger.d("report : "+ret);
		return ret;
	}

}
