/*
 * Runs on the manager's single-thread executor right after construction to load the stored check
 * time and ids, then moves the manager's state out of STATE_GETTING_LOCAL_OMGID. It posts a
 * LocalOmgIdEvent when no stored id exists or when today's check is still due. Any failure is
 * reported as an exception event.
 */
package com.tencent.omgid;

import com.tencent.omgid.report.EventCenter;
import com.tencent.omgid.report.LocalOmgIdEvent;
import com.tencent.omgid.report.ReportEvent;
import com.tencent.omgid.device.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.util.Logger;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 获取OmgId前需要先获取本地的OmgId，该步骤由SDK在初始化的时候主动发起，调用
 * {@link OmgIdManager#initOmgIdHolder()}
 */
class LocalOmgIdTask implements Runnable {
	final OmgIdManager owner;

	LocalOmgIdTask(OmgIdManager owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		try {
			// The stored check time must be loaded before isCheckNeeded, which reads
			// lastCheckTime. It replaces the AtomicLong made in the constructor.
			owner.lastCheckTime = new AtomicLong(owner.localStorage.getCheckTime());
			owner.initOmgIdHolder();
			if (OmgIdHolder.current != null) {
				if (owner.isCheckNeeded()) {
					// 本地已有OMGID，当天还没有检测过OMGID，发送本地OMGID事件
					EventCenter.post(new LocalOmgIdEvent(OmgIdManager.appContext, OmgIdHolder.current));
					// compareAndSet only moves away from GETTING_LOCAL, so a state that has
					// already changed is left as it is.
					owner.state.compareAndSet(
							OmgIdManager.STATE_GETTING_LOCAL_OMGID,
							OmgIdManager.STATE_LOCAL_OMGID_NEED_CHECK_TODAY);
				} else {
					// 今天已经检测过OMGID，不发送本地OMGID事件
					owner.state.compareAndSet(
							OmgIdManager.STATE_GETTING_LOCAL_OMGID,
							OmgIdManager.STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY);
				}
			} else {
				// 本地没有OMGID
				EventCenter.post(new LocalOmgIdEvent(OmgIdManager.appContext, OmgIdHolder.current));
				owner.state.compareAndSet(
						OmgIdManager.STATE_GETTING_LOCAL_OMGID,
						OmgIdManager.STATE_NO_LOCAL_OMGID);
			}
		} catch (Throwable e) {
			Logger.debug("GetLocalOmgid", e);
			// A failure counts as having no local id, so a later startCheck will request a first
			// id.
			owner.state.compareAndSet(OmgIdManager.STATE_GETTING_LOCAL_OMGID,
					OmgIdManager.STATE_NO_LOCAL_OMGID);
			IllegalParamException fatalException = new IllegalParamException(
					807,
					"get local omgid exception " + e.toString());
			fatalException.setCause(e);
			EventCenter.post(new ReportEvent(OmgIdManager.appContext, fatalException, OmgIdHolder.current));
		}
	}
}
