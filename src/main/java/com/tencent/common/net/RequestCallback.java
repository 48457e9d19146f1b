/*
 * Receives the outcome of a request sent through AccoutProtocolManager.
 */
package com.tencent.common.net;

import com.qq.taf.jce.JceStruct;

public interface RequestCallback {
	public abstract void onResponse(int taskId, int errCode,JceStruct jceRequest, JceStruct jceResponse);
}
