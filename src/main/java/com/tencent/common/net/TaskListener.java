/*
 * Callback a TaskRunner uses to hand back its request, response head, response and error code when
 * its network work ends.
 */
package com.tencent.common.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

public abstract interface TaskListener {
	public abstract void onNetworkFinish(TaskRunner task,int taskId, int errCode, JceStruct jceRequest,ResponseHead responseHead,
			JceStruct jceResponse);
}
