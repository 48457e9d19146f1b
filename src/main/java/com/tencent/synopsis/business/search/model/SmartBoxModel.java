/*
 * Paged loader for search suggestions on a typed query, sent with command 62605. setQuery clears
 * loaded pages and starts a refresh. onResult records the response's userQuery and qcQuery, then
 * the PagedLoader base handles paging and calls the parse methods. Those methods read the page
 * context, the has-more flag and the result list.
 */
package com.tencent.synopsis.business.search.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartResult;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartboxRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartboxResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

public class SmartBoxModel extends PagedLoader<SmartResult>{
	private String query;
	
	private String userQuery = "";
	private String qcQuery = "";
	

	public void setQuery(String query) {
		// A null query is replaced by an empty string before it is stored.
		if (query == null) {
			query = "";
		}
		synchronized (this) {
			this.query = query;
			this.dataList.clear();
			this.bgNextData.clear();
			refreshDataFromNetwork();
		}
	}
	
	@Override
	protected int sendRefreshRequest() {
		// Unlike sendMoreRequest, this method sets no page context on the request.
		SmartboxRequest request = new SmartboxRequest();
		request.query = this.query;
		
		int requestId = SequenceGenerator.next();
		ProtocolManager.getInstance().sendRequestWithParam(requestId, 62605, request, this);
		return requestId;
	}

	@Override
	protected int sendMoreRequest() {
		SmartboxRequest request = new SmartboxRequest();
		request.query = this.query;
		request.pageContext = this.nextContext;
		int requestId = SequenceGenerator.next();
		Logger.info("SmartBoxModel", "requestId"+ requestId);
		ProtocolManager.getInstance().sendRequestWithParam(requestId, 62605, request, this);
		return requestId;
	}

	@Override
	protected int parseErrCode(JceStruct response) {
		return response == null ? -862 : 0;
	}

	@Override
	protected String parseNextContext(JceStruct response) {
		return response == null ? "" : ((SmartboxResponse) response).pageContext;
	}

	@Override
	protected boolean parseNextHasMore(JceStruct response) {
		return response == null ? false : ((SmartboxResponse) response).hasNextPage;
	}

	@Override
	public void onResult(int seq, int errCode, JceStruct request,
			JceStruct responseStruct) {
		// Both strings are updated from any non-null response without checking seq or errCode, so
		// they follow whichever response arrives last.
		if(responseStruct!=null){
			qcQuery=((SmartboxResponse) responseStruct).qcQuery;
			userQuery=((SmartboxResponse) responseStruct).userQuery;
		}
		super.onResult(seq, errCode, request, responseStruct);
	}

	/**
	 * Both getters start as empty strings and then return the values from the last non-null
	 * response.
	 */
	public String getQcQuery() {
		return qcQuery;
	}

	public String getUserQuery() {
		return userQuery;
	}

	@Override
	protected ArrayList<SmartResult> parseList(JceStruct structure, boolean hasNetwork) {
		return structure == null ? null : ((SmartboxResponse) structure).resultList;
	}

}
