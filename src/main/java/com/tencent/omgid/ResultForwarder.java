/*
 * Adapts the ResultListener handed to ConnectTask onto the package-private OmgIdManager.onResult,
 * passing the success flag unchanged.
 */
package com.tencent.omgid;

import com.tencent.omgid.report.ResultListener;

/**
 * 响应OmgId结果转发器，结果调用{@link OmgIdManager#onResult(boolean)}
 */
class ResultForwarder implements ResultListener {
	final OmgIdManager owner;

	ResultForwarder(OmgIdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean success) {
		owner.onResult(success);
	}
}
