/*
 * Fetches the data for a short video page, keyed by vid and xcid, and exposes the parsed reply as
 * public fields. requestShortVideo builds a ShortVideoRequest from the current vid and xcid and
 * sends it with this object as the callback. onResult fills the fields from a ShortVideoResponse
 * and then notifies listeners. Because the reply's play video cid replaces xcid, a later
 * requestShortVideo call asks for the cid the server reported.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.BasicVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendTheme;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class ShortVideoModel extends ProtocolRequest implements ResultCallback {

    public String vid = "";
    public String xcid = "";
    public VideoInfo playVideo = null;
    public ErrorInfo error = null;
    public ShortVideoDataList dataList = null;
    public BasicVideoInfo basicVideoInfo = null;
    public String contentUrl = "";
    public String originalContinueDataKey = "";
    /**
     * Starts true and is overwritten by the server's flag on each parsed reply.
     */
    public boolean showShortVideo = true;
    public RecommendTheme recommendThemes;

    public ShortVideoModel(String vid, String xcid) {
        this.vid = vid;
        this.xcid = xcid;
    }

    /**
     * Leaves vid and xcid empty, so they should be assigned before requestShortVideo, which reads
     * them when it sends.
     */
    public ShortVideoModel() {

    }

    public void requestShortVideo() {
        ShortVideoRequest request = new ShortVideoRequest();
        // A fresh sequence id is made for each call; it is not stored, so onResult does not match
        // replies against it.
        int reqeustID = SequenceGenerator.next();
        request.vid = vid;
        request.xcid = xcid;
        Logger.info("ShortVideoModel", "request" + request);
        ProtocolManager.getInstance().sendRequest(reqeustID, request, this);
    }

    @Override
    public void onResult(int requestId, int errorCode, JceStruct jceStructRequest, JceStruct jceStructResponse) {
        Logger.info("ShortVideoModel", "onProtocolRequestFinish:" + "requestId=" + requestId + "," + "errorCode=" + errorCode + "," + "response=" + jceStructResponse);
        // The instanceof test also rejects null; for a null or other reply every field keeps its
        // previous value, yet listeners are still told the load finished.
        if (jceStructResponse instanceof ShortVideoResponse) {
            error = ((ShortVideoResponse) jceStructResponse).error;
            playVideo = ((ShortVideoResponse) jceStructResponse).playVideo;
            // xcid is replaced only when the reply carries a play video; otherwise the requested
            // xcid stays.
            if (playVideo != null) {
                xcid = playVideo.cid;
            }
            dataList = ((ShortVideoResponse) jceStructResponse).dataList;
            basicVideoInfo = ((ShortVideoResponse) jceStructResponse).basicVideoInfo;
            contentUrl = ((ShortVideoResponse) jceStructResponse).contentURL;
            originalContinueDataKey = ((ShortVideoResponse) jceStructResponse).originalContinueDataKey;
            showShortVideo = ((ShortVideoResponse) jceStructResponse).showShortVideo;
            recommendThemes = ((ShortVideoResponse) jceStructResponse).recThemes;
        }
        notifyLoadFinish(this, errorCode, true, false);
    }
}
