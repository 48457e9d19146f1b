/*
 * Runs startCheck with a null id type after the earlier queued executor tasks have finished.
 */
package com.tencent.omgid;

/**
 * 发起OmgId检查，调用{@link OmgIdManager#startCheck(String)}
 */
class StateCheckTask implements Runnable {
	final OmgIdManager owner;

	StateCheckTask(OmgIdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.startCheck(null);
	}
}
