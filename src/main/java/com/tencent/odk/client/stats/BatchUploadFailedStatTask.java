/*
 * Runnable, run on the shared executor, that folds one failed batch upload into the owner's
 * batch-failure counters: items, attempts, and total, maximum and minimum elapsed time.
 */
package com.tencent.odk.client.stats;

class BatchUploadFailedStatTask implements Runnable {
	private final EventStatistics owner;
	private final int num;
	private final int eclipse;

	BatchUploadFailedStatTask(EventStatistics owner, int num, int eclipse) {
		this.owner = owner;
		this.num = num;
		this.eclipse = eclipse;
	}

	@Override
	public void run() {
		owner.batchUploadFailedCount += num;
		owner.batchUploadFailedTimes ++;
		owner.batchUploadFailedTotalTime += eclipse;
		if (eclipse > owner.batchUploadFailedMaxTime) {
			owner.batchUploadFailedMaxTime = eclipse;
		}
		// Zero means no minimum yet, so the first sample replaces it.
		if (eclipse < owner.batchUploadFailedMinTime || owner.batchUploadFailedMinTime ==0) {
			owner.batchUploadFailedMinTime = eclipse;
		}
	}

}
