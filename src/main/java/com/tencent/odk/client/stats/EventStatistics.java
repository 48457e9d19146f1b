/*
 * Process-wide collector of upload statistics. The public static record methods check that the SDK
 * is enabled, then hand each sample to the shared executor as a small task that changes this
 * object's package-private counters. startUpload also schedules a ReportTask after the upload
 * delay when none is pending. That task reads the counters, resets them and sends them, and it
 * clears the uploading flag when it stops rescheduling itself.
 */
package com.tencent.odk.client.stats;

import android.content.Context;

import com.tencent.odk.Odk;
import com.tencent.odk.client.utils.Callback;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventStatistics {
	/**
	 * Built lazily with double-checked locking; volatile makes sure other threads see a fully
	 * constructed object.
	 */
	private static volatile EventStatistics instance;
	Context context;

	private EventStatistics(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept, and later contexts are ignored.
	 */
	public static EventStatistics getInstance(Context context) {
		if(instance==null){
			synchronized(EventStatistics.class) {
				if(instance==null){
					instance = new EventStatistics(context);
				}
			}
		}
		return instance;
	}

	/**
	 * True while a ReportTask chain is scheduled; ReportTask sets it back to false when there is
	 * nothing to send or no network.
	 */
	AtomicBoolean uploading = new AtomicBoolean(false);

	public static void startUpload(
			Context context,
			int num) {
		if (Odk.isEnabled()) {
			getInstance(context).doStartUpload(num);
		}
	}

	private void doStartUpload(int num) {
		// compareAndSet lets only one caller start the report chain, even when several threads
		// call at the same time.
		if(uploading.compareAndSet(false, true)){
			Logger.d("begin event upload statistics");
			TaskExecutor.executor.schedule(new ReportTask(EventStatistics.this),
					Odk.getUploadDelayMs(), TimeUnit.MILLISECONDS);
		}
		// StartUploadTask is queued on every call, whether or not the chain was already running.
		TaskExecutor.executor.execute(new StartUploadTask(this, num));
	}

	/**
	 * These plain ints hold one reporting window. The stat tasks write them, ReportTask reads
	 * them, and reset sets them back to zero.
	 */
	int totalCount = 0;
	int uploadOkCount = 0;
	int uploadFailedCount = 0;
	int httpErrorCount = 0;
	int responseMsgErrorCount = 0;
	int otherErrorCount = 0;
	int serverErrorCount = 0;

	/**
	 * Times are the eclipse values passed in; a 0 in a minimum field means no sample yet.
	 */
	int uploadOkMinTime = 0;
	int uploadOkMaxTime = 0;
	int uploadOkTotalTime = 0;
	int uploadOkTimes = 0;

	int uploadFailedMinTime = 0;
	int uploadFailedMaxTime = 0;
	int uploadFailedTotalTime = 0;
	int uploadFailedTimes = 0;

	int unknownHostErrorCount = 0;

	int batchUploadOkCount = 0;
	int batchUploadFailedCount = 0;

	int batchUploadOkMinTime = 0;
	int batchUploadOkMaxTime = 0;
	int batchUploadOkTotalTime = 0;
	int batchUploadOkTimes = 0;

	int batchUploadFailedMinTime = 0;
	int batchUploadFailedMaxTime = 0;
	int batchUploadFailedTotalTime = 0;
	int batchUploadFailedTimes = 0;

	public static void recordUploadOk(
			Context context,
			int num,
			int eclipse) {
		if (Odk.isEnabled()) {
			getInstance(context).updateUploadOkStats(num, eclipse);
		}
	}

	private void updateUploadOkStats(int num, int eclipse) {
		TaskExecutor.executor.execute(new UploadOkStatTask(this, num, eclipse));
	}

	public static void recordUploadFailed(Context context, int num,
			int errorCode, int eclipse) {
		if (Odk.isEnabled()) {
			getInstance(context).updateUploadFailedStats(num, errorCode, eclipse);
		}
	}

	private void updateUploadFailedStats(int num, int errorCode, int eclipse) {
		TaskExecutor.executor.execute(new ErrorCodeStatTask(this, num, eclipse, errorCode));
	}

	public static void recordBatchUploadOk(Context context, int num,
			int eclipse) {
		if (Odk.isEnabled()) {
			getInstance(context).updateBatchUploadOkStats(num, eclipse);
		}
	}

	private void updateBatchUploadOkStats(int num, int eclipse) {
		TaskExecutor.executor.execute(new BatchUploadOkStatTask(this, num, eclipse));
	}

	public static void recordBatchUploadFailed(Context context, int num,
			int errorCode, int eclipse) {
		if (Odk.isEnabled()) {
			getInstance(context).updateBatchUploadFailedStats(num, errorCode, eclipse);
		}
	}

	private void updateBatchUploadFailedStats(int num, int errorCode, int eclipse) {
		// errorCode is not passed on, so batch failures are not split by category.
		TaskExecutor.executor.execute(new BatchUploadFailedStatTask(this, num, eclipse));
	}

	/**
	 * ReportHttpTask passes this to HttpUtil.post as the response handler for the report.
	 */
	Callback callback = new StatCallback(this);

	/**
	 * ReportTask calls this right after building the report text, so later samples count toward
	 * the next window.
	 */
	final void reset() {
		this.totalCount = 0;

		this.uploadOkCount = 0;
		this.uploadFailedCount = 0;
		this.httpErrorCount = 0;
		this.responseMsgErrorCount = 0;
		this.otherErrorCount = 0;
		this.serverErrorCount = 0;

		this.uploadOkMinTime = 0;
		this.uploadOkMaxTime = 0;
		this.uploadOkTotalTime = 0;
		this.uploadOkTimes = 0;

		this.uploadFailedMinTime = 0;
		this.uploadFailedMaxTime = 0;
		this.uploadFailedTotalTime = 0;
		this.uploadFailedTimes = 0;

		this.unknownHostErrorCount = 0;

		batchUploadOkCount = 0;
		batchUploadFailedCount = 0;

		batchUploadOkMinTime = 0;
		batchUploadOkMaxTime = 0;
		batchUploadOkTotalTime = 0;
		batchUploadOkTimes = 0;

		batchUploadFailedMinTime = 0;
		batchUploadFailedMaxTime = 0;
		batchUploadFailedTotalTime = 0;
		batchUploadFailedTimes = 0;
	}
}
