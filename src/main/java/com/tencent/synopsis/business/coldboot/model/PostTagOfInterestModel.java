/*
 * Sends the user's attached interest tags to the server and reports completion through
 * notifyLoadFinished. submit sends at most one request at a time. onResult clears the in-flight
 * marker and, on success, keeps the server's error info for getErrorInfo.
 */
package com.tencent.synopsis.business.coldboot.model;

import android.support.annotation.NonNull;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.bean.synopsis.AlterTagsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.AlterTagsResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

public class PostTagOfInterestModel extends ProtocolRequest implements ResultCallback {
	private static final String TAG = "zcold.PostTagOfInterestModel";
	private ArrayList<TagOfInterest> tags;
	private int requestId = -1;
	private ErrorInfo errorInfo;

	/**
	 * Keeps the caller's list itself, which becomes the request's attachedTags when submit runs.
	 */
	public PostTagOfInterestModel(@NonNull ArrayList<TagOfInterest> tags) {
		this.tags = tags;
	}

	public void submit(){
		synchronized (this) {
			sendRequest();
		}
	}


	/**
	 * 发送协议
	 * */
	private void sendRequest() {
		synchronized (this) {
			// A non -1 id means a request is already pending, so this call is ignored.
			if (requestId != -1){
				Logger.debug(TAG,"mRequestId==-1");
			}
			else{
				AlterTagsRequest request = new AlterTagsRequest();
				request.attachedTags = tags;
				requestId = SequenceGenerator.next();
				ProtocolManager.getInstance().sendRequestWithParam(requestId, 63645, request, this);
				Logger.info(TAG, " send AlterTagsRequest: mRequestId=" + requestId + ",cmdId=63645");
			}
		}
	}

	@Override
	public void onResult(int reqID, int errCode, JceStruct jceReq, JceStruct jceRsp) {
		synchronized (this) {
			requestId = -1;
			if (errCode == 0 && jceRsp instanceof AlterTagsResponse) {
				Logger.info(TAG, "onProtocolRequestFinish errCode:" + errCode);
				AlterTagsResponse response = (AlterTagsResponse) jceRsp;
				// Set only on success, so a failed call leaves the previous value in place.
				errorInfo = response.error;
				notifyLoadFinished(this, errCode, true, false);
			} else {
				notifyLoadFinished(this, errCode, true, false);
				Logger.error(TAG, "onProtocolRequestFinish errCode:" + errCode);
			}
		}
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

}
