/*
 * Loads the paged detail feed for one video, identified by vid and cid, and turns each page into
 * ONAViewTools item holders. requestVideoDetail first re-notifies any data already held, then asks
 * PagedLoader for a network refresh. A refresh request sends an empty page context, and a more
 * request sends nextContext. parseErrCode checks each reply before parseList builds the holders,
 * and parseList also updates videoInfo, contentUrl and the shared videoDataMap along the way.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoDetailModel extends PagedLoader<ONAViewTools.ItemHolder> {
    /**
     * Kept for the model's lifetime and handed to buildItemHolders for every page, so entries left
     * by earlier pages are visible when later pages are built.
     */
    private HashMap<String, String> itemsMap = new HashMap<>(); //解析使用
    /**
     * Entries from every parsed page are merged in here and never removed in this class, so keys
     * from a previous refresh remain.
     */
    public Map<String, VideoDataList> videoDataMap = new HashMap<>();
    public VideoInfo videoInfo = new VideoInfo();
    public String vid = "";
    public String cid = "";
    public String contentUrl = "";

    public VideoDetailModel(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

    public VideoDetailModel() {
    }

    public void requestVideoDetail() {
        // 已有数据时先通知一次
        if (!ListUtil.isEmpty(dataList)) {
            // Lets the screen show the held items at once, with code 0 and the current
            // hasMoreNext, before the fresh request returns.
            notifyLoadFinish(VideoDetailModel.this, 0, true, hasMoreNext);
        }
        refreshDataFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        // The empty first argument is the page context, so a refresh asks for the first page.
        VideoDetailRequest request = new VideoDetailRequest("", cid, vid);
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("VideoDetailModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        VideoDetailRequest request = new VideoDetailRequest(nextContext, cid, vid);
        int requestId = SequenceGenerator.next();
        Logger.verbose("VideoDetailModel", "sendGetNetxPageRequest:" + request.toString());
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        if (response == null) {
            return -862;
        }
        VideoDetailResponse dataResponse = (VideoDetailResponse) response;
        // A non-zero server error code is passed through unchanged.
        if (dataResponse.error != null && dataResponse.error.code != 0) {
            Logger.error("VideoDetailModel", "dataResponse.error.code = " + dataResponse.error.code);
            return dataResponse.error.code;
        } else if (dataResponse.error != null && dataResponse.error.code == 0 && dataResponse.data != null && dataResponse.data.size() == 0) {
            Logger.error("VideoDetailModel", "dataResponse.data size is 0");
            return 180000001;
        } else if (dataResponse.data == null) {
            Logger.error("VideoDetailModel", "dataResponse.data is null");
            return 180000001;
        }
        Logger.verbose("VideoDetailModel", "checkResponseIsSuccess:" + dataResponse.toString());
        return 0;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((VideoDetailResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        return response == null ? false : ((VideoDetailResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseList(JceStruct response, boolean isRefresh) {
        if (response == null) {
            return null;
        } else {
            VideoDetailResponse dataResponse = (VideoDetailResponse) response;
            // Each parsed page replaces videoInfo and contentUrl, so they reflect the latest page
            // rather than the first.
            videoInfo = dataResponse.videoInfo;
            // isRefresh is forwarded unchanged, together with the long-lived itemsMap.
            ArrayList<ONAViewTools.ItemHolder> data = ONAViewTools.buildItemHolders(dataResponse.data, itemsMap, isRefresh);
            videoDataMap.putAll(dataResponse.videoDataMap);
            contentUrl = dataResponse.contentURL;
            Logger.info("VideoDetailModel", dataResponse.toString());
            return data;
        }
    }
}
