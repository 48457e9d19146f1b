/*
 * Loads every page of one cid's video list by chaining VideoDataListRequest calls, each carrying
 * the page context from the previous reply. It calls notifyLoadFinish only when the last page
 * arrives or a step fails. loadNextPage, reset and onResult synchronize on the model around the
 * shared state. Pages pile up in loadedVideos, and when the final page arrives, videoList is set
 * to that same list object.
 */
package com.tencent.synopsis.business.original.e;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

public class OriginalSeriesModel extends ProtocolRequest implements ResultCallback {

    protected boolean hasNextPage = true;
    protected String pageContext = "";
    /**
     * Id of the request that started the chain, -1 when there is none; only a reply carrying this
     * id is reported with isCurrent true.
     */
    protected int requestId = -1;
    protected int nextRequestId = -1;
    protected ArrayList<VideoInfo> loadedVideos = new ArrayList<>();
    protected ArrayList<VideoInfo> videoList = new ArrayList<>();
    protected final String cid;

    public OriginalSeriesModel(String cid) {
        this.cid = cid;
    }

    /**
     * A list obtained before the first chain completes is not the one returned afterwards, since
     * the final page swaps in loadedVideos.
     */
    public ArrayList<VideoInfo> getVideoList() {
        return videoList;
    }

    /**
     * requestId and nextRequestId are cleared as well, so the next loadNextPage sends a new
     * request for the first page.
     */
    public void reset() {
        synchronized (this) {
            this.requestId = -1;
            this.nextRequestId = -1;
            this.pageContext = "";
            this.hasNextPage = true;
            this.loadedVideos.clear();
            this.videoList.clear();
        }
    }

    public void loadNextPage() {
        synchronized (this) {
            this.requestCurrentPage();
        }
    }

    private JceStruct buildRequest() {
        return new VideoDataListRequest(pageContext, cid);
    }

    /**
     * Sends only when both ids are -1; otherwise it returns the existing id and sends nothing,
     * whether the chain is running or done.
     */
    protected int requestCurrentPage() {
        int reqId;
        if (nextRequestId != -1) {
            reqId = nextRequestId;
        } else if (requestId != -1) {
            reqId = requestId;
        } else {
            requestId = SequenceGenerator.next();
            JceStruct videoDataListRequest = buildRequest();
            ProtocolManager.getInstance().sendRequest(requestId, videoDataListRequest, this);
            reqId = requestId;
        }
        return reqId;
    }

    protected int requestNextPage() {
        nextRequestId = SequenceGenerator.next();
        JceStruct videoDataListRequest = buildRequest();
        ProtocolManager.getInstance().sendRequest(nextRequestId, videoDataListRequest, this);
        return nextRequestId;
    }

    @Override
    public void onResult(int reqId, int error, JceStruct request, JceStruct response) {
        synchronized (this) {
            // Example: the first request, id 7, gets more pages, so requestNextPage sends id 8;
            // the final reply carries 8, so it is reported with isCurrent false.
            boolean isCurrent = reqId == requestId;
            Logger.info("OriginalSeriesModel", "errorCode" + error + "request" + request + "response" + response);
            if (error == 0 && response != null) {

                VideoDataListResponse videoDataListResponse = (VideoDataListResponse) response;
                // Server-side error: the ids are cleared but pageContext and loadedVideos are
                // kept, so a later loadNextPage resumes from the stored context and appends to the
                // pages already held.
                if (videoDataListResponse.error.code != 0) {
                    requestId = -1;
                    nextRequestId = -1;
                    notifyLoadFinish(OriginalSeriesModel.this, videoDataListResponse.error.code, isCurrent, hasNextPage);
                } else {

                    pageContext = videoDataListResponse.dataList.pageContext;
                    hasNextPage = videoDataListResponse.dataList.hasNextPage;
                    loadedVideos.addAll(videoDataListResponse.dataList.videoInfoList);
                    // Three outcomes: no further page finishes the load, a further page with an
                    // empty context fails, and otherwise the next page is requested.
                    if (!hasNextPage || StringUtil.isEmptyString(pageContext)) {
                        if (!hasNextPage) {
                            // videoList becomes the same object as loadedVideos, so later changes
                            // to one are seen in the other. requestId stays set, so loadNextPage
                            // sends nothing until reset or an error path clears it.
                            videoList = loadedVideos;
                            notifyLoadFinish(OriginalSeriesModel.this, error, isCurrent, hasNextPage);
                        } else if (StringUtil.isEmptyString(pageContext)) {
                            // Treated as a failure: all paging state is reset, and
                            // notifyLoadFinish gets code -989 instead of the zero error.
                            loadedVideos.clear();
                            requestId = -1;
                            nextRequestId = -1;
                            pageContext = "";
                            hasNextPage = true;
                            notifyLoadFinish(OriginalSeriesModel.this, -989, isCurrent, hasNextPage);
                        }
                    } else {
                        // No notification yet; the reply to this request re-enters onResult.
                        requestNextPage();
                    }
                }
            } else {

                // Transport error or null response: the ids are cleared and the transport code is
                // reported; pageContext and loadedVideos are kept.
                requestId = -1;
                nextRequestId = -1;
                notifyLoadFinish(OriginalSeriesModel.this, error, isCurrent, hasNextPage);
            }
        }
    }
}
