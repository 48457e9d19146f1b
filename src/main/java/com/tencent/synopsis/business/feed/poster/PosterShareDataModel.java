/*
 * Fetches poster-share data for one data key over the protocol layer and keeps the last good
 * response. requestData sends a request unless one is already pending, and onResult copies the
 * poster, video sorts, share item and QR code url out of a successful response before notifying
 * listeners through the ProtocolRequest base. Until a response arrives, getters return the empty
 * objects made in the constructor.
 */
package com.tencent.synopsis.business.feed.poster;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.PosterShareDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.PosterShareDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

import java.util.ArrayList;

public class PosterShareDataModel
extends ProtocolRequest
implements ResultCallback {
    private String dataKey = "";
    /**
     * -1 means no request is in flight; requestData and onResult guard it with this object's lock
     * so repeated calls while waiting send nothing.
     */
    private int requestId = -1;
    private ArrayList<VideoSort> videoSorts;
    private String qrcodeUrl = "";
    private Poster poster;
    private ShareItem shareItem;

    public PosterShareDataModel(String dataKey) {
        this.dataKey = dataKey;
        this.poster = new Poster();
        this.videoSorts = new ArrayList<>();
        this.shareItem = new ShareItem();
    }

    public void requestData() {
        synchronized (this) {
            if (this.requestId == -1) {
                PosterShareDataRequest request = new PosterShareDataRequest();
                request.datakey = this.dataKey;
                this.requestId = SequenceGenerator.next();
                ProtocolManager.getInstance().sendRequestWithParam(this.requestId, 63557, request, this);
            }
        }
    }

    public ArrayList<VideoSort> getVideoSorts() {
        return this.videoSorts;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
    }

    public Poster getPoster() {
        return this.poster;
    }

    public ShareItem getShareItem() {
        return this.shareItem;
    }

    @Override
    public void onResult(int taskId, int resultCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            this.requestId = -1;
            // On failure the previous data is kept, but listeners are still notified with the
            // result code.
            if (resultCode == 0 && response instanceof PosterShareDataResponse) {
                Logger.info("PosterShareModel", "onProtocolRequestFinish errCode:" + resultCode);
                PosterShareDataResponse posterShareDataResponse = (PosterShareDataResponse)response;
                // Clearing first empties the old list, so a caller still holding the list from
                // getVideoSorts sees it emptied before the field is replaced by the response's own
                // list.
                this.videoSorts.clear();
                this.poster = posterShareDataResponse.poster;
                this.videoSorts = posterShareDataResponse.videoSort;
                this.shareItem = posterShareDataResponse.shareItem;
                this.qrcodeUrl = posterShareDataResponse.qrcodeURL;
                super.notifyLoadFinish(this, resultCode, true, false);
            } else {
                super.notifyLoadFinish(this, resultCode, true, false);
            }
        }
    }
}
