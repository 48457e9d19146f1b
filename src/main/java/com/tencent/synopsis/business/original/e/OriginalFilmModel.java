/*
 * Fetches one film page's data with an OriginalFilmRequest built from the cid, vid, xcid and VIP
 * flag given at construction, and keeps each part of the reply in public fields for callers to
 * read. loadFilm and loadFilmWithFlag send the same request and differ only in the refreshing
 * value they set. The reply arrives in onResult, which copies the parts and fills blank ids from
 * xcid. It then calls notifyLoadFinish whatever the outcome.
 */
package com.tencent.synopsis.business.original.e;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.BasicVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class OriginalFilmModel extends ProtocolRequest implements ResultCallback {

    public String vid = "";
    public String cid = "";
    public String lastMessage = "";
    public String xcid = "";
    public boolean isVip = false;
    /**
     * Starts as an empty VideoInfo, but onResult replaces it with the reply's value, which may be
     * null.
     */
    public VideoInfo videoInfo = new VideoInfo();
    public CidInfo cidInfo = null;
    public OriginalFilmList filmList = null;
    public ErrorInfo error = null;
    public ExternalPlaySourceList playSourceList = null;
    public BookFilm bookFilm = null;
    public ReportEvent showEvent = null;
    public BasicVideoInfo basicVideoInfo = null;
    /**
     * Holds the value from the most recent load call; onResult does not touch it.
     */
    public boolean refreshing;
    public boolean showShortVideo = true;

    public OriginalFilmModel(String cid, String vid, String xcid, boolean isVip) {
        this.vid = vid;
        this.cid = cid;
        this.xcid = xcid;
        this.isVip = isVip;
    }

    public void loadFilm() {
        OriginalFilmRequest filmRequest = new OriginalFilmRequest();
        // The id is not stored, so onResult accepts any reply; with two loads in flight, the reply
        // that arrives last decides the fields.
        int reqId = SequenceGenerator.next();
        filmRequest.cid = this.cid;
        filmRequest.vid = this.vid;
        filmRequest.xcid = this.xcid;
        filmRequest.isVIP = this.isVip;
        this.refreshing = false;
        ProtocolManager.getInstance().sendRequest(reqId, filmRequest, this);
    }

    public void loadFilmWithFlag(boolean refreshing) {
        OriginalFilmRequest filmRequest = new OriginalFilmRequest();
        int reqId = SequenceGenerator.next();
        filmRequest.cid = this.cid;
        filmRequest.vid = this.vid;
        filmRequest.xcid = this.xcid;
        filmRequest.isVIP = this.isVip;
        this.refreshing = refreshing;
        ProtocolManager.getInstance().sendRequest(reqId, filmRequest, this);
    }

    @Override
    public void onResult(int requestId, int error, JceStruct request, JceStruct response) {
        Logger.info("OriginalFilmModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + error + ",response=" + response);
        // Any other response, including null after a failed call, keeps the previous fields but
        // still notifies below.
        if (response instanceof OriginalFilmResponse) {
            this.videoInfo = ((OriginalFilmResponse) response).videoInfo;
            this.cidInfo = ((OriginalFilmResponse) response).cidInfo;
            this.filmList = ((OriginalFilmResponse) response).filmList;
            this.error = ((OriginalFilmResponse) response).error;
            this.playSourceList = ((OriginalFilmResponse) response).playSourceList;
            this.bookFilm = ((OriginalFilmResponse) response).bookFilm;
            this.showEvent = ((OriginalFilmResponse) response).showEvent;
            this.basicVideoInfo = ((OriginalFilmResponse) response).basicVideoInfo;
            this.showShortVideo = ((OriginalFilmResponse) response).showShortVideo;
            // xcid is filled first so the two fallbacks below can use it: with xcid empty,
            // basicVideoInfo.xcid "x1" and videoInfo.cid empty, videoInfo.cid ends as "x1".
            if (StringUtil.isEmptyString(xcid) && basicVideoInfo != null) {
                xcid = basicVideoInfo.xcid;
            }
            if (videoInfo != null && TextUtils.isEmpty(videoInfo.cid)) {
                videoInfo.cid = xcid;
            }
            if (cidInfo != null && TextUtils.isEmpty(cidInfo.cid)) {
                cidInfo.cid = xcid;
            }
        }
        // Passes only the transport error code; the reply's own ErrorInfo is stored in the error
        // field but not checked here. The third and fourth arguments are fixed at true and false.
        OriginalFilmModel.this.notifyLoadFinish(OriginalFilmModel.this, error, true, false);
    }
}
