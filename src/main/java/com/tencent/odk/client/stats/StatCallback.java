package com.tencent.odk.client.stats;

import com.tencent.odk.client.utils.Callback;
import com.tencent.odk.client.utils.Logger;

/**
 * Hears how an upload-statistics report ended; it only logs, since the counters were reset when
 * the report was built.
 */
class StatCallback implements Callback {
	private final EventStatistics owner;

	StatCallback(EventStatistics owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int statusCode, byte[] body) {
		Logger.d("event statistics report answered " + statusCode);
	}

	@Override
	public void onError(Throwable error) {
		Logger.e("event statistics report failed", error);
	}
}
