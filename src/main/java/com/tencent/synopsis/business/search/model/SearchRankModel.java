/*
 * Paged loader for the search hot ranking list. loadAsync runs a CacheLoadTask on a background
 * thread, which can show a cached first page before it triggers a refresh. Refresh and more
 * requests send SearchHotListRequest messages, and the PagedLoader base passes their responses to
 * the parse methods here. A refreshed first page is written to the cache path set in the
 * constructor, so the next cache load can show it.
 */
package com.tencent.synopsis.business.search.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.ThreadManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.cache.CacheFilePaths;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotListResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

public class SearchRankModel extends PagedLoader<SearchHotItem> {
    private boolean loaded = false;

    /**
     * Read by CacheLoadTask; when it is null, that task skips the cache and goes straight to a
     * network refresh.
     */
    protected String cacheKey = null;

    public SearchRankModel() {
        this.cacheKey = CacheFilePaths.getSearchRankCachePath();
    }

    public void loadAsync() {
        ThreadManager.getInstance().execute(new CacheLoadTask(this));
    }

    @Override
    protected int sendRefreshRequest() {
        SearchHotListRequest request = new SearchHotListRequest();
        this.refreshRequestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(this.refreshRequestId, request, this);
        return this.refreshRequestId;
    }

    @Override
    protected int sendMoreRequest() {
        // The page context from the previous response is passed to the constructor and is also
        // assigned to the field.
        SearchHotListRequest request = new SearchHotListRequest(nextContext);
        request.pageContext = this.nextContext;
        this.loadRequestId = SequenceGenerator.next();
        Logger.info("SearchRankModel", "requestId"+ this.loadRequestId);
        ProtocolManager.getInstance().sendRequest(this.loadRequestId, request, this);
        return this.loadRequestId;
    }

    @Override
    protected int parseErrCode(JceStruct struct) {
        // A null response maps to error code -862. Any non-null response, even one with a null
        // list, counts as success (0).
        if (struct == null) {
            return -862;
        }else if (((SearchHotListResponse)struct).searchHotList == null) {

        }

        return 0;
    }

    @Override
    protected String parseNextContext(JceStruct struct) {
        return struct == null ? "" : ((SearchHotListResponse) struct).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct struct) {
        return struct == null ? false : ((SearchHotListResponse) struct).hasNextPage;
    }

    @Override
    protected ArrayList<SearchHotItem> parseList(JceStruct struct, boolean isRefresh) {
        if (struct == null) {
            return null;
        } else {
            // Only the first page of the ranking (a refresh) is written under the cache key.
            if (isRefresh) {
                ProtocolPackage.writeToCache(struct, this.cacheKey);
            }
            return ((SearchHotListResponse) struct).searchHotList;
        }
    }

}
