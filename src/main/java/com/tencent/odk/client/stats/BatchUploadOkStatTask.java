/*
 * Runnable that folds one successful batch upload into the owner's batch-success counters: items,
 * attempts, and total, maximum and minimum elapsed time.
 */
package com.tencent.odk.client.stats;

class BatchUploadOkStatTask implements Runnable {
	private final EventStatistics owner;
	private final int num;
	private final int eclipse;

	BatchUploadOkStatTask(EventStatistics owner, int num, int eclipse) {
		this.owner = owner;
		this.num = num;
		this.eclipse = eclipse;
	}

	@Override
	public void run() {
		owner.batchUploadOkCount += num;
		owner.batchUploadOkTimes ++;
		owner.batchUploadOkTotalTime += eclipse;
		if (eclipse > owner.batchUploadOkMaxTime) {
			owner.batchUploadOkMaxTime = eclipse;
		}
		// A zero minimum counts as unset, so the first sample replaces it.
		if (eclipse < owner.batchUploadOkMinTime || owner.batchUploadOkMinTime ==0) {
			owner.batchUploadOkMinTime = eclipse;
		}
	}

}
