package com.tencent.odk.client.stats;

/**
 * Counts events handed to the uploader.
 */
class StartUploadTask implements Runnable {
	private final EventStatistics owner;
	private final int num;

	StartUploadTask(EventStatistics owner, int num) {
		this.owner = owner;
		this.num = num;
	}

	@Override
	public void run() {
		owner.totalCount += num;
	}
}
