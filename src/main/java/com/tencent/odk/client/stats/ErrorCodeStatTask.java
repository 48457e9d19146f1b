/*
 * Records one failed single upload. It adds to the failed item count, the attempt count and the
 * elapsed-time total and extremes, then credits the items to one error category chosen by the
 * code.
 */
package com.tencent.odk.client.stats;

class ErrorCodeStatTask implements Runnable {
	private final EventStatistics owner;
	private final int errorCode;
	private final int num;
	private final int eclipse;

	ErrorCodeStatTask(EventStatistics owner, int num, int eclipse, int errorCode) {
		this.owner = owner;
		this.num = num;
		this.eclipse = eclipse;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		owner.uploadFailedCount += num;
		owner.uploadFailedTimes ++;
		owner.uploadFailedTotalTime += eclipse;
		if (eclipse > owner.uploadFailedMaxTime) {
			owner.uploadFailedMaxTime = eclipse;
		}
		// Zero means no minimum yet, so the first sample replaces it.
		if (eclipse < owner.uploadFailedMinTime || owner.uploadFailedMinTime ==0) {
			owner.uploadFailedMinTime = eclipse;
		}
		// classify the failure by its error code
		switch (errorCode) {
		// Example: code 4009 with num 3 adds 3 to unknownHostErrorCount; codes 4008 and 4010 to
		// 4012, and any code not listed, all go to otherErrorCount.
		case 4006:
			owner.responseMsgErrorCount += num;
			break;
		case 4003:
			owner.serverErrorCount += num;
			break;
		case 4004:
			owner.httpErrorCount += num;
			break;
		case 4009:
			owner.unknownHostErrorCount += num;
			break;
		case 4008:
		case 4010:
		case 4011:
		case 4012:
			owner.otherErrorCount += num;
			break;
		default:
			owner.otherErrorCount += num;
			break;
		}
	}

}
