/*
 * Runs in the background for SearchRankModel. It first shows data already in memory or, if there
 * is none, a cached hot-list response. In every case it then starts a network refresh and stores
 * that request id on the model.
 */
package com.tencent.synopsis.business.search.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotListResponse;
import com.tencent.synopsis.util.ListUtil;

class CacheLoadTask implements Runnable {
    final SearchRankModel model;

    CacheLoadTask(SearchRankModel searchRankModel) {
        this.model = searchRankModel;
    }

    @Override
    public void run() {
        if (this.model.dataList.size() > 0) {
            this.model.notifyLoadFinish(this.model, 0, true, this.model.hasMoreNext);
        } else if (this.model.cacheKey != null) {
            Object localJceStruct = new SearchHotListResponse();
            // Cached data is used only when the read succeeds and its list is non-empty; otherwise
            // listeners hear nothing until the network refresh answers.
            if ((ProtocolPackage.readFromCache((JceStruct) localJceStruct, this.model.cacheKey)) && (!ListUtil.isEmpty(((SearchHotListResponse) localJceStruct).searchHotList))) {
                // The bgNextData buffer is cleared as well, so the cached first page is not mixed
                // with leftover page data.
                this.model.dataList.clear();
                this.model.bgNextData.clear();
                this.model.dataList.addAll(((SearchHotListResponse) localJceStruct).searchHotList);
                this.model.hasMoreNext = ((SearchHotListResponse) localJceStruct).hasNextPage;
                this.model.notifyLoadFinish(this.model, 0, true, this.model.hasMoreNext);
            }
        }
        this.model.refreshRequestId = this.model.refreshDataFromNetwork();
    }

}
