/*
 * Loads the interest tags for the cold-boot screen and reports completion through
 * notifyLoadFinished. loadTags first requires an omg id, then prefers tags from PreLoadBuffer or
 * an earlier load, and only sends a network request when no tags are at hand. onResult stores the
 * returned tags and quit report, and getTags and getQuitReport read them afterwards. Every path
 * runs under the instance lock.
 */
package com.tencent.synopsis.business.coldboot.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagsOfInterestRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagsOfInterestResponse;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.ListUtil;

import java.util.List;

public class GetTagOfInterestModel extends ProtocolRequest implements ResultCallback {
	private static final String TAG = "zcold.GetTagOfInterestModel";
	private List<TagOfInterest> tags;
	private ReportEvent quitReport;
	private int requestId = -1;
	private boolean onlyMine;

	public GetTagOfInterestModel(boolean onlyMine) {
		this.onlyMine = onlyMine;
	}

	public List<TagOfInterest> getTags() {
		return tags;
	}


	public void loadTags(){
		synchronized (this) {
			// With no omg id, completion is reported at once with code -827 and nothing is sent.
			if (OmgIdWrapper.getOmgId().isEmpty()){
				//没有omgid,不加载
				notifyLoadFinished(this, -827, true, false);
			}else {
				if (PreLoadBuffer.hasTags()){
					tags = PreLoadBuffer.takeTags();//会清空
				}
				// A non-empty list left over from an earlier load also counts here, so it is
				// reused without a new request.
				if (!ListUtil.isEmpty(tags)){
					Logger.info(TAG,"use PreLoadBuffer's preloaded data.");
					notifyLoadFinished(this, 0, true , false);
				}else sendRequest();
			}
		}
	}


	/**
	 * 发送协议
	 * */
	private void sendRequest() {
		synchronized (this) {
			// -1 means no request is in flight, so repeated calls while one is pending send
			// nothing.
			if (requestId == -1) {
				TagsOfInterestRequest request = new TagsOfInterestRequest();
				request.onlyMine = onlyMine;
				requestId = SequenceGenerator.next();
				ProtocolManager.getInstance().sendRequestWithParam(requestId, 63644, request, this);
				Logger.info(TAG, " send TagsOfInterestRequest: mRequestId=" + requestId + ",cmdId=63644, omgid="+ReportManager.getOmgId());
			}
		}
	}

	@Override
	public void onResult(int reqID, int errCode, JceStruct jceReq, JceStruct jceRsp) {
		synchronized (this) {
			// Cleared first so a later loadTags can send again even after a failure.
			requestId = -1;
			if (errCode == 0 && jceRsp instanceof TagsOfInterestResponse) {
				Logger.info(TAG, "onProtocolRequestFinish errCode:" + errCode);
				int counts = 0;
				TagsOfInterestResponse response = (TagsOfInterestResponse) jceRsp;
				tags = response.tags;
				quitReport = response.quitReport;
				// The attached count only feeds the log line below.
				for (TagOfInterest t: tags) {
					if (t.isAttached) {
						counts++;
					}
				}
				Logger.verbose(TAG,"omgid="+ReportManager.getOmgId()+", received tags size="+tags.size()+", attached tags count="+counts);
				notifyLoadFinished(this, errCode, true, false);
			} else {
				// On failure, tags and quitReport keep whatever values they already had.
				notifyLoadFinished(this, errCode, true, false);
				Logger.error(TAG, "onProtocolRequestFinish errCode:" + errCode);
			}
		}
	}

	public ReportEvent getQuitReport() {
        return  quitReport;
	}




}
