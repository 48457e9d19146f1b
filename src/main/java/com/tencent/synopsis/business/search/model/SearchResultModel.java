/*
 * Paged loader for video search results by keyword. setKeyWord clears loaded pages and starts a
 * refresh. Each request carries the keyword and a page context, and the PagedLoader base hands
 * responses to the parse methods. parseList turns the response data into view item holders. For
 * each result with a bookItem, it dispatches a LikeItemSnapshot of that bookItem to BookManager
 * under the item's likeKey.
 */
package com.tencent.synopsis.business.search.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.like.BookManager;
import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCidResult;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.ONAViewTools.ItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultModel extends PagedLoader<ONAViewTools.ItemHolder> {
	private String keyWord;
	
	private HashMap<String, String> extraMap = new HashMap<String, String>();

	public void setKeyWord(String keyWord) {
		// A null keyword is stored and sent as an empty string.
		if (keyWord == null) {
			keyWord = "";
		}
		synchronized (this) {
			this.keyWord = keyWord;
			// Both lists are cleared before the refresh, so pages loaded for the previous keyword
			// are dropped.
			this.dataList.clear();
			this.bgNextData.clear();
			refreshDataFromNetwork();
		}
	}

	@Override
	protected int sendRefreshRequest() {
		VideoSearchRequest request = new VideoSearchRequest();
		request.keyWord = keyWord;
		// A refresh always starts from the first page, so the stored context is reset before it is
		// sent.
		nextContext = "";
		request.pageContext = this.nextContext;
		int requestId = SequenceGenerator.next();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		return requestId;
	}

	@Override
	protected int sendMoreRequest() {
		VideoSearchRequest request = new VideoSearchRequest();
		request.keyWord = keyWord;
		request.pageContext = this.nextContext;
		int requestId = SequenceGenerator.next();
		Logger.info("SearchResultModel", "requestId"+ requestId);
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
		return requestId;
	}

	@Override
	protected int parseErrCode(JceStruct response) {
		// Only a null response is treated as an error, with code -862.
		return response == null ? -862 : 0;
	}

	@Override
	protected String parseNextContext(JceStruct response) {
		return response == null ? "" : ((VideoSearchResponse) response).pageContext;
	}

	@Override
	protected boolean parseNextHasMore(JceStruct response) {
		return response == null ? false : ((VideoSearchResponse) response).hasNextPage;
	}

	@Override
	public void onResult(int seq, int errCode, JceStruct request,
			JceStruct responseStruct) {
		super.onResult(seq, errCode, request, responseStruct);
	}

	@Override
	protected ArrayList<ItemHolder> parseList(JceStruct structure, boolean hasNetwork) {
		if (structure == null) {
			return null;
		} else {
			ArrayList<ItemHolder> list =  ONAViewTools.buildItemHolders(((VideoSearchResponse) structure).data, extraMap, false);
			
			for (ItemHolder itemHolder : list) {
				// Only ONASearchCidResult items whose bookItem has a non-empty likeKey are
				// dispatched; all other items pass through unchanged.
				if (itemHolder.struct instanceof ONASearchCidResult 
						&& ((ONASearchCidResult) itemHolder.struct).bookItem != null
						&& !TextUtils.isEmpty(((ONASearchCidResult) itemHolder.struct).bookItem.likeKey)) {
					BookManager.getInstance().dispatch(((ONASearchCidResult) itemHolder.struct).bookItem.likeKey,new LikeItemSnapshot(((ONASearchCidResult) itemHolder.struct).bookItem));
				}
			}
		
			return list;
		}

	}

}
