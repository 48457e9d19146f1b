/*
 * Folds one successful single upload into the owner's counters: items, attempts, and total,
 * maximum and minimum elapsed time.
 */
package com.tencent.odk.client.stats;

class UploadOkStatTask implements Runnable {
	private final EventStatistics owner;
	private final int num;
	private final int eclipse;

	UploadOkStatTask(EventStatistics owner, int num, int eclipse) {
		this.owner = owner;
		this.num = num;
		this.eclipse = eclipse;
	}

	@Override
	public void run() {
		owner.uploadOkCount += num;
		owner.uploadOkTimes ++;
		owner.uploadOkTotalTime += eclipse;
		if (eclipse > owner.uploadOkMaxTime) {
			owner.uploadOkMaxTime = eclipse;
		}
		// Zero means no minimum yet, so the first sample replaces it.
		if (eclipse < owner.uploadOkMinTime || owner.uploadOkMinTime ==0) {
			owner.uploadOkMinTime = eclipse;
		}
	}

}
