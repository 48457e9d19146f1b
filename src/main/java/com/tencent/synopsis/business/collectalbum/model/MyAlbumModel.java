/*
 * Fetches the user's album groups in one request and keeps the latest error info and group list
 * from the response for callers to read through the getters. requestMyAlbums sends the request
 * with this object as the callback. onResult stores the fields before calling notifyLoadFinished,
 * so the getters already hold the new values when completion is reported.
 */
package com.tencent.synopsis.business.collectalbum.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetMyAlbumRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetMyAlbumResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyAlbumGroup;

import java.util.ArrayList;

public class MyAlbumModel extends ProtocolRequest implements ResultCallback {

    private ErrorInfo errorInfo;
    /**
     * Null until a GetMyAlbumResponse arrives.
     */
    private ArrayList<MyAlbumGroup> albumGroups;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public ArrayList<MyAlbumGroup> getAlbumGroups() {
        return albumGroups;
    }

    public void requestMyAlbums() {
        GetMyAlbumRequest request = new GetMyAlbumRequest();
        int requestId = SequenceGenerator.next();
        Logger.info("GetAlbumModel", "request" + request);
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
    }

    @Override
    public void onResult(int requestId, int errType, JceStruct req, JceStruct rsp) {
        Logger.info("GetAlbumModel", "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errType + ",response=" + rsp);
        // Any other or null response leaves the previous values in place, yet completion is still
        // reported with the given errType.
        if (rsp instanceof GetMyAlbumResponse) {
            errorInfo = ((GetMyAlbumResponse) rsp).errorInfo;
            albumGroups = ((GetMyAlbumResponse) rsp).mineAlbumList;
        }
        notifyLoadFinished(this, errType, true, false);
    }
}
