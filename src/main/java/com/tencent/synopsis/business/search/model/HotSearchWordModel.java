/*
 * Fetches hot search words from the server with command 62703 and keeps the returned words and
 * page context. refresh first reports words it already holds to listeners, then calls sendRequest,
 * which sends only when no earlier request is pending. onResult resets that guard and notifies
 * listeners on both success and failure. Every change to state happens while synchronized on the
 * model.
 */
package com.tencent.synopsis.business.search.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotSearchWordsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotSearchWordsResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

public class HotSearchWordModel extends ProtocolRequest implements
		ResultCallback {
	public String pageContext = "";
	/**
	 * -1 means no request is outstanding; any other value makes sendRequest skip sending until
	 * onResult resets it.
	 */
	private int requestId = -1;
	private ArrayList<String> hotWords = new ArrayList<String>();

	public void refresh() {
		synchronized (this) {
			if (!ListUtil.isEmpty(hotWords)) {
				notifyLoadFinish(this, 0, true, false);
			}

			sendRequest();
		}
	}

	public void sendRequest() {
		synchronized (this) {
			if (requestId == -1) {
				HotSearchWordsRequest request = new HotSearchWordsRequest();
				request.pageContext = pageContext;
				requestId = SequenceGenerator.next();
				ProtocolManager.getInstance().sendRequestWithParam(requestId,
						62703, request, this);
			}
		}
	}

	public ArrayList<String> getHotWords() {
		return hotWords;
	}

	@Override
	public void onResult(int seq, int errCode, JceStruct request,
			JceStruct responseStruct) {
		synchronized (this) {
			requestId = -1;
			if (errCode == 0 && responseStruct instanceof HotSearchWordsResponse) {
				Logger.info("HotSearchWordModel", "onProtocolRequestFinish errCode:" + errCode);

				HotSearchWordsResponse response = (HotSearchWordsResponse) responseStruct;
				
				hotWords.clear();
				// The old list object is emptied and then replaced by the response list, so a
				// reference obtained earlier from getHotWords ends up empty.
				hotWords = response.hotwordsList;

				pageContext = response.pageContext;
				notifyLoadFinish(this, errCode, true, false);

			} else {
				notifyLoadFinish(this, errCode, true, false);
			}
		}
	}
}
